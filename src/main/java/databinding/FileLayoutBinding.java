/*
 * Drives a file-picker row from five plain values: a label, whether the pick button shows, whether
 * a file is chosen, and the chosen file's name and path. The setters only store and request a
 * rebind, and executeBindings then writes all five into the views in one pass. That pass also puts
 * the name into the nested IncludeFileNameBinding's input. Both booleans start false, so until
 * they are set the pick button and the file-name block are hidden.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/file_layout.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class FileLayoutBinding extends ViewDataBinding {

    public final IncludeFileNameBinding fileNameLayout;
    public final Button pickButton;
    public final TextView filePathView;
    public final TextView labelView;

    private boolean mFileInputVisible;
    private String mFileName;
    private String mFilePath;
    private boolean mHasFile;
    private String mLabel;

    protected FileLayoutBinding(View root) {
        super(null, root, 0);
        // The included file-name block gets its own binding on the include's root, so its input is
        // reached through fileNameLayout rather than looked up here.
        fileNameLayout = IncludeFileNameBinding.bind(root.findViewById(R.id.file_name_layout));
        pickButton = root.findViewById(R.id.pick_button);
        filePathView = root.findViewById(R.id.file_path_view);
        labelView = root.findViewById(R.id.label_view);
        invalidateAll();
    }

    public static FileLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.file_layout, parent, attachToParent);
    }

    public static FileLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FileLayoutBinding bind(View root) {
        return new FileLayoutBinding(root);
    }

    public void setFileInputVisible(boolean fileInputVisible) {
        mFileInputVisible = fileInputVisible;
        requestRebind();
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
        requestRebind();
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
        requestRebind();
    }

    public void setHasFile(boolean hasFile) {
        mHasFile = hasFile;
        requestRebind();
    }

    public void setLabel(String label) {
        mLabel = label;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        labelView.setText(mLabel);
        // GONE rather than INVISIBLE, so a hidden pick button gives up its space in the row.
        pickButton.setVisibility(mFileInputVisible ? View.VISIBLE : View.GONE);
        // mHasFile only hides the name block, and the name is still written on the next line. So a
        // later setHasFile(true) shows whatever name was last set.
        fileNameLayout.getRoot().setVisibility(mHasFile ? View.VISIBLE : View.GONE);
        fileNameLayout.fileNameInput.setText(mFileName);
        // The path view has no visibility rule. It shows the path, or empty text for null, whether
        // or not a file is chosen.
        filePathView.setText(mFilePath);
    }
}
