package app.sales.target;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalveno.gazi.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import adapter.TabPagerAdapter;

/**
 * Target and achievement of the kind SalesTargetMenuBuilder's item names in
 * TARGET_AND_ACHIEVEMENT_TYPE (dest_target_and_achievement_holder_fragment): 1 sales and 2 product
 * show the SalesTargetFragment of that type; 3 product line shows, in tabs, all the levels together
 * (type 3) and each by product line, group, type and brand (types 4 to 7).
 */
public class TargetAndAchievementHolderFragment extends Fragment {
    /** The SalesTargetFragment types of each kind. */
    private static final int[][] PAGES = {{}, {1}, {2}, {3, 4, 5, 6, 7}};
    /** The tab title of each SalesTargetFragment type. */
    private static final int[] TITLES = {0, R.string.sales, R.string.product, R.string.target_all_levels,
            R.string.product_line, R.string.label_product_group, R.string.label_product_type, R.string.product_brand_title};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(requireContext());
        ViewPager2 pager = new ViewPager2(requireContext());
        pager.setId(R.id.view_pager);
        root.addView(tabs);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Object kind = requireArguments().getSerializable("TARGET_AND_ACHIEVEMENT_TYPE");
        TabPagerAdapter adapter = new TabPagerAdapter(this);
        for (int type : kind instanceof Integer && (Integer) kind > 0 && (Integer) kind < PAGES.length ? PAGES[(Integer) kind] : PAGES[0]) {
            adapter.addFragment(SalesTargetFragment.newInstance(type), getString(TITLES[type]));
        }
        pager.setAdapter(adapter);
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(adapter.getPageTitle(position))).attach();
        tabs.setVisibility(adapter.getItemCount() > 1 ? View.VISIBLE : View.GONE);
        return root;
    }
}
