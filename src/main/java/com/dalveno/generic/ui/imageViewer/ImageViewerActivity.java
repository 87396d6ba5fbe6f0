package com.dalveno.generic.ui.imageViewer;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.squareup.picasso.Picasso;

import app.visit2.StringUtils;

/**
 * One image full-screen (opened by app.core.ImageViewerLauncher): the server path, URL or "file:"
 * path given as the "IMAGE_PATH_KEY" extra. A server path is made absolute on the gateway host.
 */
public class ImageViewerActivity extends DalveNoBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ImageView imageView = findViewById(R.id.iv_full_image);
        String url = StringUtils.toAbsoluteUrl(getIntent().getStringExtra("IMAGE_PATH_KEY"));
        if (url == null) {
            imageView.setImageResource(R.drawable.baseline_sync_problem_24);
            return;
        }
        Picasso.get().load(url).error(R.drawable.baseline_sync_problem_24).into(imageView);
    }
}
