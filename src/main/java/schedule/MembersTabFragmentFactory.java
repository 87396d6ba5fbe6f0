package schedule;

import androidx.fragment.app.Fragment;

import com.dalveno.generic.ui.team.FieldForceListFragment;

/**
 * The Members tab of the team schedules: the user's team members, as the team member list shows them.
 */
public final class MembersTabFragmentFactory {
    private MembersTabFragmentFactory() {
    }

    public static Fragment newInstance() {
        return new FieldForceListFragment();
    }
}
