/*
 * Builds one day's work schedule as a list of route, PJP and tour rows and submits it to a loader.
 * readArguments fills the view model with the date, flags, an optional viewed user id and saved
 * entries. Once purposes have loaded, the saved entries become rows, and later rows arrive from
 * the add dialog through onSubmit. Each row is a view in entryContainer and also an item in the
 * view model's lists. PJP rows are further indexed by market id, so a second PJP for the same
 * market merges into the existing row. submitSchedule turns the lists into one request and picks a
 * loader by viewed user; onResult handles the reply, and onDestroyView empties rows and lists
 * because the view model outlives the view.
 */
package com.dalveno.generic.ui.workSchedule;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.core.UserSession;
import app.model.VisitPlanType;
import app.model2.FilterItem;
import app.model2.Site;
import app.schedule.WorkScheduleAltUpdateLoader;
import app.schedule.WorkScheduleUpdateLoader;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.microservice.WorkScheduleDto;
import com.dalveno.generic.dto.workSchedule.WorkScheduleUpdateRequestDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import item.WorkSchedulePjpItem;
import item.WorkScheduleTourItem;

import schedule.WorkScheduleSaveViewModel;
import schedule.WorkScheduleViewModel;

import databinding.WorkScheduleAddFragmentBinding;
import databinding.WorkScheduleEntryItemBinding;

public class WorkScheduleAddFragment extends Fragment implements ResultListener, WorkScheduleAddDialogFragment.WorkScheduleSubmitListener {
    private WorkScheduleAddFragmentBinding binding;
    private WorkScheduleViewModel viewModel;
    private WorkScheduleSaveViewModel saveViewModel;
    /**
     * Set in onAttach. Used for inflating rows, showing dialogs, resolving colors and converting
     * dp.
     */
    private Context context;
    /**
     * Market ids of PJP rows added with delete disabled. A later merge into one of those rows
     * keeps its delete button hidden. Cleared in onDestroyView together with the row index.
     */
    private final Set<Long> addedPjpIds = new HashSet<>();

    /**
     * Delete handler for a row rebuilt by a merge. It removes the view, the merged item from the
     * view model, and the market-id index entry, so a later PJP for that market creates a fresh
     * row. Does nothing when canDelete is false.
     */
    private void onPjpDeleteClick(boolean canDelete, WorkScheduleEntryItemBinding entryBinding,
                                  WorkSchedulePjpItem pjpItem, Long pjpId, View v) {
        if (!canDelete) {
            return;
        }
        binding.entryContainer.removeView(entryBinding.getRoot());
        viewModel.removePjp(pjpItem);
        viewModel.getPjpViews().remove(pjpId);
    }

    /**
     * Delete handler for a freshly created PJP or tour row. A PJP item without a market was never
     * put in the index, so only its list entry and view are removed.
     */
    private void onEntryDeleteClick(boolean canDelete, WorkScheduleEntryItemBinding entryBinding,
                                    VisitPlanType type, WorkSchedulePjpItem pjpItem,
                                    WorkScheduleTourItem tourItem, View v) {
        if (!canDelete) {
            return;
        }
        binding.entryContainer.removeView(entryBinding.getRoot());
        if (type == VisitPlanType.PJP && pjpItem != null) {
            viewModel.removePjp(pjpItem);
            Long pjpId = pjpItem.getMarket() != null ? pjpItem.getMarket().getId() : null;
            if (pjpId != null) {
                viewModel.getPjpViews().remove(pjpId);
            }
        } else if (type == VisitPlanType.TOUR && tourItem != null) {
            viewModel.removeTour(tourItem);
        }
    }

    /**
     * Removes only this row's single route, because addRouteEntryView registers routes one at a
     * time.
     */
    private void onRouteDeleteClick(boolean canDelete, WorkScheduleEntryItemBinding entryBinding,
                                    FilterItem route, View v) {
        if (!canDelete) {
            return;
        }
        binding.entryContainer.removeView(entryBinding.getRoot());
        viewModel.removeRoutes(Collections.singletonList(route));
    }

    private void onFilterClick(View v) {
        openFilterDialog();
    }

    private void onSubmitClick(View v) {
        submitSchedule();
    }

    /**
     * Skip marks the activity-scoped save model as updated without sending anything, then returns
     * to the previous destination.
     */
    private void onSkipClick(View v) {
        saveViewModel.setScheduleUpdated(true);
        Navigation.findNavController(binding.getRoot()).navigateUp();
    }

    /**
     * Callback from the add dialog. Entries added by the user are always deletable.
     */
    @Override
    public void onSubmit(VisitPlanType type, List<FilterItem> routeItems,
                         WorkSchedulePjpItem pjpItem, WorkScheduleTourItem tourItem) {
        addEntryView(type, routeItems, pjpItem, tourItem, true);
    }

    /**
     * Merges two PJPs for the same market. Solno, market and projects come from the existing item
     * and station type from the incoming one. Distributors are the union by id: existing ones
     * first, then new ones, with null ids dropped. For example, existing ids [1, 2] and incoming
     * ids [2, 3, null] give [1, 2, 3].
     */
    private WorkSchedulePjpItem mergePjpItems(WorkSchedulePjpItem existing, WorkSchedulePjpItem incoming) {
        List<DistributorDTO> mergedDistributors = new ArrayList<>();
        Set<Long> seenDistributors = new HashSet<>();
        if (existing.getDistributors() != null) {
            for (DistributorDTO distributor : existing.getDistributors()) {
                // Set.add returns false for an id already seen, so repeated ids are skipped, both
                // within a list and across the two lists.
                if (distributor.getId() == null || !seenDistributors.add(distributor.getId())) {
                    continue;
                }
                mergedDistributors.add(distributor);
            }
        }
        if (incoming.getDistributors() != null) {
            for (DistributorDTO distributor : incoming.getDistributors()) {
                if (distributor.getId() == null || !seenDistributors.add(distributor.getId())) {
                    continue;
                }
                mergedDistributors.add(distributor);
            }
        }

        return new WorkSchedulePjpItem(
                existing.getSolnoTo(),
                existing.getMarket(),
                incoming.getStationType(),
                mergedDistributors,
                existing.getProjects()
        );
    }

    private void navigateToDashboard() {
        // Pops back to the dashboard destination and keeps it on the stack, since the inclusive
        // flag is false.
        Navigation.findNavController(binding.getRoot()).popBackStack(R.id.dest_dashboard_v3, false);
    }

    /**
     * Runs as the purposes-loaded callback. It turns saved entries into rows, with deletion
     * allowed only when the view model reports them editable. Entries that are null, have no type,
     * or have an unrecognised type string are skipped.
     */
    private void loadExistingEntries() {
        ArrayList<WorkScheduleDto> viewed = viewModel.getExistingEntries();
        if (StringUtils2.isEmpty(viewed)) return;
        boolean canDelete = viewModel.isEditable();

        for (WorkScheduleDto dto : viewed) {
            if (dto == null || dto.getWorkScheduleType() == null) continue;
            VisitPlanType type;
            WorkSchedulePjpItem pjpItem = null;
            WorkScheduleTourItem tourItem = null;

            switch (dto.getWorkScheduleType()) {
                case "PJP":
                    type = VisitPlanType.PJP;
                    pjpItem = viewModel.toPjpItem(dto);
                    break;
                case "TOUR":
                    type = VisitPlanType.TOUR;
                    tourItem = viewModel.toTourItem(dto);
                    break;
                case "ROUTE_PLAN":
                    FilterItem route = viewModel.toRoute(dto);
                    if (route != null) {
                        addRouteEntryView(route, canDelete);
                    }
                    // Route entries are fully handled here; continue skips the addEntryView call
                    // at the end of the loop.
                    continue;
                default:
                    continue;
            }
            addEntryView(type, null, pjpItem, tourItem, canDelete);
        }
    }

    /**
     * Converts density-independent pixels to pixels and rounds to the nearest whole pixel. For
     * example, 12 dp at density 2.0 gives 24 px.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * bindEntryDetails only ever makes views visible, so a reused PJP row is hidden first. This
     * drops chips or a solno line the merged item no longer has.
     */
    private void hideEntryDetails(WorkScheduleEntryItemBinding entryBinding) {
        entryBinding.nameContainer.setVisibility(View.GONE);
        entryBinding.tvSolnoTo.setVisibility(View.GONE);
        entryBinding.tvStationType.setVisibility(View.GONE);
        entryBinding.tvDistributorChip.setVisibility(View.GONE);
        entryBinding.tvProjectChip.setVisibility(View.GONE);
        entryBinding.chipContainer.setVisibility(View.GONE);
    }

    private void applyChipStyle(TextView chip, int accentColor) {
        chip.setTextColor(accentColor);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dpToPx(12));
        // The chip fill is 15% of the way from white toward the accent color, and the chip text
        // uses the full accent.
        background.setColor(androidx.core.graphics.ColorUtils.blendARGB(Color.WHITE, accentColor, 0.15f));
        chip.setBackground(background);
    }

    private void openFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A non-null viewed user id is passed to the dialog as the manager flag.
        boolean isManager = viewModel.getViewedUserId() != null;
        WorkScheduleAddDialogFragment f = WorkScheduleAddDialogFragment.newInstance(
                isManager,
                this
        );
        // Shown through the child fragment manager, with this fragment passed as the listener that
        // receives onSubmit.
        f.show(ft, "filter");
    }

    private void submitSchedule() {
        // Blocks submission only when all four collections are empty. Saved entries alone are
        // enough to pass.
        if (StringUtils2.isEmpty(viewModel.getExistingEntries()) && StringUtils2.isEmpty(viewModel.getRoutes())
                && StringUtils2.isEmpty(viewModel.getPjpItems()) && StringUtils2.isEmpty(viewModel.getTours())) {
            DialogUtil.showDialog(context, R.string.dialog_title_warning, getString(R.string.work_schedule_submit_validation_no_data));
            return;
        }
        String date = DateUtils.formatDate(viewModel.getSelectedDate().getValue());
        // Targets the viewed user when one was passed in, otherwise the signed-in user from the
        // session.
        Long userId = viewModel.getViewedUserId() != null ? viewModel.getViewedUserId() : UserSession.getUserId(context);

        // Routes
        java.util.Set<Long> routeIdSet = new java.util.HashSet<>();
        for (FilterItem item : viewModel.getRoutes()) {
            if (item != null && item.getId() != null) {
                routeIdSet.add(item.getId());
            }
        }
        List<Long> routeIds = new ArrayList<>(routeIdSet);

        // PJP DTOs
        List<WorkScheduleUpdateRequestDto.PjpDto> pjpList = new ArrayList<>();
        // Each PJP item yields exactly one DTO, even if all its fields are null. Distributors or
        // projects with null ids are skipped, and each id list is set only when at least one id
        // remains.
        for (WorkSchedulePjpItem pjpItem : viewModel.getPjpItems()) {
            WorkScheduleUpdateRequestDto.PjpDto pjpDto = new WorkScheduleUpdateRequestDto.PjpDto();
            if (pjpItem.getMarket() != null) {
                pjpDto.setMarketId(pjpItem.getMarket().getId());
            }
            if (pjpItem.getStationType() != null) {
                pjpDto.setStationTypeId(pjpItem.getStationType().getId());
            }
            if (pjpItem.getDistributors() != null && !pjpItem.getDistributors().isEmpty()) {
                List<Long> dbIds = new ArrayList<>();
                for (DistributorDTO d : pjpItem.getDistributors()) {
                    if (d.getId() != null) {
                        dbIds.add(d.getId());
                    }
                }
                if (!dbIds.isEmpty()) {
                    pjpDto.setDbIds(dbIds);
                }
            }
            if (pjpItem.getProjects() != null && !pjpItem.getProjects().isEmpty()) {
                List<Long> projectIds = new ArrayList<>();
                for (Site s : pjpItem.getProjects()) {
                    if (s.getId() != null) {
                        projectIds.add(s.getId());
                    }
                }
                if (!projectIds.isEmpty()) {
                    pjpDto.setProjectIds(projectIds);
                }
            }
            pjpList.add(pjpDto);
        }

        // Tour DTOs
        List<WorkScheduleUpdateRequestDto.TourDto> tourList = new ArrayList<>();
        // Each tour yields one DTO. An empty destination and a missing purpose are left unset
        // rather than sent as blanks.
        for (WorkScheduleTourItem tourItem : viewModel.getTours()) {
            WorkScheduleUpdateRequestDto.TourDto tourDto = new WorkScheduleUpdateRequestDto.TourDto();
            if (!android.text.TextUtils.isEmpty(tourItem.getDestination())) {
                tourDto.setDestination(tourItem.getDestination());
            }
            if (tourItem.getPurpose() != null) {
                tourDto.setPurposeId(tourItem.getPurpose().getId());
            }
            tourList.add(tourDto);
        }

        // Build request
        WorkScheduleUpdateRequestDto request = new WorkScheduleUpdateRequestDto();
        request.setDate(date);
        request.setUserId(userId);
        // Each list is attached only when non-empty, so the request omits that field instead of
        // carrying an empty list.
        if (StringUtils2.isNotEmpty(routeIds)) {
            request.setRouteIds(routeIds);
        }
        if (StringUtils2.isNotEmpty(pjpList)) {
            request.setPjpList(pjpList);
        }
        if (StringUtils2.isNotEmpty(tourList)) {
            request.setTourList(tourList);
        }

        // With a viewed user the request goes through WorkScheduleUpdateLoader.updateWorkSchedule,
        // otherwise through WorkScheduleAltUpdateLoader.submitWorkSchedule. Both report back to
        // onResult, where their request tags tell them apart.
        if (viewModel.getViewedUserId() != null) {
            new WorkScheduleUpdateLoader(context, this).updateWorkSchedule(request);
        } else {
            new WorkScheduleAltUpdateLoader(context, this).submitWorkSchedule(request);
        }
    }

    /**
     * Adds one entry to the screen and to the view model. It returns early when there is nothing
     * to show. Routes get one row per item. A PJP whose market id is already indexed is merged
     * into that row. Anything else gets a new row inserted at the top.
     */
    private void addEntryView(VisitPlanType type, List<FilterItem> routeItems,
                              WorkSchedulePjpItem pjpItem, WorkScheduleTourItem tourItem,
                              boolean canDelete) {
        if (StringUtils2.isEmpty(routeItems) && pjpItem == null && tourItem == null) {
            return;
        }

        if (type == VisitPlanType.ROUTE && routeItems != null) {
            for (FilterItem item : routeItems) {
                addRouteEntryView(item, canDelete);
            }
            return;
        }

        if (type == VisitPlanType.PJP && pjpItem != null) {
            Long pjpId = pjpItem.getMarket() != null ? pjpItem.getMarket().getId() : null;
            // The merge path is taken only when the market id is known and already has a row. A
            // PJP without a market always gets its own row.
            if (pjpId != null && viewModel.getPjpViews().containsKey(pjpId)) {
                WorkScheduleEntryItemBinding entryBinding = viewModel.getPjpViews().get(pjpId);
                WorkSchedulePjpItem existingPjpItem = viewModel.findPjp(pjpId);
                // If the index and the view model's PJP list do not both hold the market, the
                // incoming item is ignored.
                if (existingPjpItem == null || entryBinding == null) {
                    return;
                }

                WorkSchedulePjpItem mergedPjpItem = mergePjpItems(existingPjpItem, pjpItem);
                // The merged item replaces the old one in the view model, so submitSchedule sends
                // the combined distributor list.
                viewModel.replacePjp(existingPjpItem, mergedPjpItem);

                int accentColor = applyEntryTheme(entryBinding, type);
                hideEntryDetails(entryBinding);
                bindEntryDetails(entryBinding, null, mergedPjpItem, null, accentColor);

                // Whether a merged row can be deleted depends only on addedPjpIds, not on the
                // canDelete argument of this call.
                boolean canDeleteMergedPjp = !addedPjpIds.contains(pjpId);
                entryBinding.btnDelete.setVisibility(canDeleteMergedPjp ? View.VISIBLE : View.GONE);
                Long mergedPjpId = pjpId;
                entryBinding.btnDelete.setOnClickListener(v ->
                        onPjpDeleteClick(canDeleteMergedPjp, entryBinding, mergedPjpItem, mergedPjpId, v));

                return;
            }
        }

        // For non-route items, add a single entry view
        WorkScheduleEntryItemBinding entryBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.work_schedule_entry_item,
                binding.entryContainer,
                false
        );
        // The type value is handed to the row's layout binding.
        entryBinding.setType(type.getValue());

        // Theme and bind details
        int accentColor = applyEntryTheme(entryBinding, type);
        if (type == VisitPlanType.PJP && pjpItem != null) {
            Long pjpId = pjpItem.getMarket() != null ? pjpItem.getMarket().getId() : null;
            // The PJP is registered in the view model, and its row is indexed by market id so a
            // later PJP for the same market merges here. Rows that cannot be deleted are also
            // remembered in addedPjpIds.
            viewModel.addPjp(pjpItem);
            if (pjpId != null) {
                viewModel.getPjpViews().put(pjpId, entryBinding);
                if (!canDelete) {
                    addedPjpIds.add(pjpId);
                }
            }
        } else if (type == VisitPlanType.TOUR && tourItem != null) {
            viewModel.addTour(tourItem);
        }
        bindEntryDetails(entryBinding, null, pjpItem, tourItem, accentColor);

        // Delete button
        entryBinding.btnDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        entryBinding.btnDelete.setOnClickListener(v ->
                this.onEntryDeleteClick(canDelete, entryBinding, type, pjpItem, tourItem, v));

        // Add to list
        binding.entryContainer.addView(entryBinding.getRoot(), 0);
    }

    /**
     * Builds a row for exactly one route and registers that route in the view model on its own, so
     * deleting the row removes only that route.
     */
    private void addRouteEntryView(FilterItem routeItem, boolean canDelete) {
        WorkScheduleEntryItemBinding entryBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.work_schedule_entry_item,
                binding.entryContainer,
                false
        );
        entryBinding.setType(VisitPlanType.ROUTE.getValue());
        int accentColor = applyEntryTheme(entryBinding, VisitPlanType.ROUTE);
        viewModel.addRoutes(Collections.singletonList(routeItem));
        bindEntryDetails(entryBinding, Collections.singletonList(routeItem), null, null, accentColor);
        // Delete button
        entryBinding.btnDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        entryBinding.btnDelete.setOnClickListener(v -> this.onRouteDeleteClick(canDelete, entryBinding, routeItem, v));

        // Add to list
        binding.entryContainer.addView(entryBinding.getRoot(), 0);
    }

    /**
     * Sets the row's icon and type-label colors and returns the accent color for the chips. PJP
     * and TOUR have their own styles, and every other type, including ROUTE, gets the route style.
     */
    private int applyEntryTheme(WorkScheduleEntryItemBinding entryBinding,
                                VisitPlanType type) {
        int iconDrawableRes;
        int accentColor;
        int softBackgroundColor;
        if (type == VisitPlanType.PJP) {
            iconDrawableRes = R.drawable.ic_pjp_tour_plan;
            accentColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorMenuIconPurple);
            softBackgroundColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorMenuBackgroundPurple);
        } else if (type == VisitPlanType.TOUR) {
            iconDrawableRes = R.drawable.ic_tour_plan;
            accentColor = Color.parseColor("#2E7D32");
            softBackgroundColor = Color.parseColor("#E8F5E9");
        } else {
            iconDrawableRes = R.drawable.ic_route_plan;
            accentColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorMenuIconBlue);
            softBackgroundColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorMenuBackgroundBlue);
        }

        entryBinding.ivIcon.setImageResource(iconDrawableRes);
        androidx.core.widget.ImageViewCompat.setImageTintList(entryBinding.ivIcon,
                ColorStateList.valueOf(accentColor));
        entryBinding.ivIcon.setBackgroundTintList(ColorStateList.valueOf(softBackgroundColor));

        entryBinding.tvType.setTextColor(accentColor);
        entryBinding.tvType.setBackgroundTintList(ColorStateList.valueOf(softBackgroundColor));
        return accentColor;
    }

    /**
     * Fills a row, only ever showing views, never hiding them. The name comes from the route names
     * joined by newlines, or for a PJP from the market name and solno. A PJP adds a station-type
     * line and count chips, and a tour adds destination and purpose lines.
     */
    private void bindEntryDetails(WorkScheduleEntryItemBinding entryBinding,
                                  List<FilterItem> routeItems,
                                  WorkSchedulePjpItem pjpItem,
                                  WorkScheduleTourItem tourItem,
                                  int accentColor) {
        if (routeItems != null && !routeItems.isEmpty()) {
            StringBuilder namesBuilder = new StringBuilder();
            for (int i = 0; i < routeItems.size(); i++) {
                if (i > 0) {
                    namesBuilder.append("\n");
                }
                namesBuilder.append(DialogUtil.getDisplayText(context, routeItems.get(i).getName()));
            }
            entryBinding.tvName.setText(namesBuilder.toString());
            entryBinding.nameContainer.setVisibility(View.VISIBLE);
        } else if (pjpItem != null && (pjpItem.getMarket() != null || pjpItem.getSolnoTo() != null)) {
            entryBinding.nameContainer.setVisibility(View.VISIBLE);
            if (pjpItem.getMarket() != null) {
                entryBinding.tvName.setText(DialogUtil.getDisplayText(context, pjpItem.getMarket().getName()));
            }
            if (pjpItem.getSolnoTo() != null) {
                entryBinding.tvSolnoTo.setText(pjpItem.getSolnoTo().getSolnoToName());
                entryBinding.tvSolnoTo.setVisibility(View.VISIBLE);
            }
        }

        if (pjpItem != null && pjpItem.getStationType() != null) {
            entryBinding.tvStationType.setText(pjpItem.getStationType().getName());
            entryBinding.tvStationType.setVisibility(View.VISIBLE);
        }

        if (pjpItem != null) {
            boolean hasChips = false;
            if (pjpItem.getDistributors() != null && !pjpItem.getDistributors().isEmpty()) {
                // Each chip shows a count followed by the label. For example, three distributors
                // show "3 " followed by the distributor string.
                entryBinding.tvDistributorChip.setText(pjpItem.getDistributors().size() + " " + getString(R.string.distributor));
                applyChipStyle(entryBinding.tvDistributorChip, accentColor);
                entryBinding.tvDistributorChip.setVisibility(View.VISIBLE);
                hasChips = true;
            }
            if (pjpItem.getProjects() != null && !pjpItem.getProjects().isEmpty()) {
                entryBinding.tvProjectChip.setText(pjpItem.getProjects().size() + " " + getString(R.string.project));
                applyChipStyle(entryBinding.tvProjectChip, accentColor);
                entryBinding.tvProjectChip.setVisibility(View.VISIBLE);
                hasChips = true;
            }
            // The chip container is shown only when at least one chip was filled.
            if (hasChips) {
                entryBinding.chipContainer.setVisibility(View.VISIBLE);
            }
        }

        if (tourItem != null && !android.text.TextUtils.isEmpty(tourItem.getDestination())) {
            entryBinding.tvDestination.setText(tourItem.getDestination());
            entryBinding.tvDestination.setVisibility(View.VISIBLE);
        }
        // The purpose line is shown only when the purpose has a non-empty name, prefixed by the
        // purpose label and a colon.
        if (tourItem != null && tourItem.getPurpose() != null && !android.text.TextUtils.isEmpty(tourItem.getPurpose().getName())) {
            entryBinding.tvPurpose.setText(getString(R.string.work_schedule_label_purpose)
                    + ": " + tourItem.getPurpose().getName());
            entryBinding.tvPurpose.setVisibility(View.VISIBLE);
        }
    }

    private void bindDateLabel() {
        binding.tvDate.setText(viewModel.getDateText());
    }

    /**
     * The date defaults to the current time when the date key is missing or its value does not
     * parse. The viewed user id is set only when its key is present, and that decides manager mode
     * for the dialog and which loader submits.
     */
    private void readArguments() {
        Calendar scheduleDate = Calendar.getInstance();
        if (getArguments() != null) {
            if (getArguments().containsKey("WORK_SCHEDULE_SELECTED_DATE")) {
                String scheduleDateStr = getArguments().getString("WORK_SCHEDULE_SELECTED_DATE");
                Calendar cal = DateUtils.parseDate(scheduleDateStr);
                if (cal != null) {
                    scheduleDate = cal;
                }
            }
            if (getArguments().containsKey("WORK_SCHEDULE_IS_FROM_ATTENDANCE")) {
                boolean isFromAttendance = getArguments().getBoolean("WORK_SCHEDULE_IS_FROM_ATTENDANCE",
                        false);
                viewModel.setFromAttendance(isFromAttendance);
            }
            if (getArguments().containsKey("WORK_SCHEDULE_SHOW_SKIP_BUTTON")) {
                boolean showSkipBtn = getArguments().getBoolean("WORK_SCHEDULE_SHOW_SKIP_BUTTON",
                        false);
                viewModel.setShowSkipButton(showSkipBtn);
            }
            if (getArguments().containsKey("WORK_SCHEDULE_VIEWED_USER_ID")) {
                long viewedUserId = getArguments().getLong("WORK_SCHEDULE_VIEWED_USER_ID");
                viewModel.setViewedUserId(viewedUserId);
            }
            if (getArguments().containsKey("WORK_SCHEDULE_EXISTING_ENTRIES")) {
                // The saved entries arrive as a Serializable that is cast unchecked to a list of
                // WorkScheduleDto.
                @SuppressWarnings("unchecked")
                ArrayList<WorkScheduleDto> viewed =
                        (ArrayList<WorkScheduleDto>) getArguments().getSerializable("WORK_SCHEDULE_EXISTING_ENTRIES");
                viewModel.setExistingEntries(viewed);
            }
        }
        // The selected date is later formatted into the request, and the display date feeds the
        // date shown on screen.
        viewModel.setSelectedDate(scheduleDate);
        viewModel.setDisplayDate(scheduleDate);
    }

    private void bindClickListeners() {
        binding.btnAddEntry.setOnClickListener(this::onFilterClick);
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);
        binding.btnSkip.setOnClickListener(this::onSkipClick);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The entry view model is scoped to this fragment. The save model is scoped to the
        // activity, so the scheduleUpdated flag is visible outside this fragment.
        viewModel = new ViewModelProvider(this).get(WorkScheduleViewModel.class);
        saveViewModel = new ViewModelProvider(requireActivity()).get(WorkScheduleSaveViewModel.class);
        binding.setViewModel(viewModel);
        readArguments();
        bindClickListeners();
        viewModel.loadPurposes(getViewLifecycleOwner(), this::loadExistingEntries); // a saved tour's purpose is named from them
        bindDateLabel();
        // When opened from attendance, both back and the up button return to the dashboard instead
        // of the previous destination.
        if (viewModel.isFromAttendance()) {
            setHasOptionsMenu(true);
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                    new OnBackPressedCallback(true) {
                        @Override
                        public void handleOnBackPressed() {
                            navigateToDashboard();
                        }
                    }
            );
        }
        // The skip button appears only from attendance and only when the arguments asked for it.
        if (viewModel.isFromAttendance() && viewModel.isShowSkipButton()) {
            binding.btnSkip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view model outlives the view, so its row bindings and entries are dropped here and
        // rebuilt from the existing entries when the view is created again.
        viewModel.getPjpViews().clear();
        addedPjpIds.clear();
        viewModel.removeRoutes(new ArrayList<>(viewModel.getRoutes()));
        for (WorkSchedulePjpItem pjpItem : new ArrayList<>(viewModel.getPjpItems())) {
            viewModel.removePjp(pjpItem);
        }
        for (WorkScheduleTourItem tourItem : new ArrayList<>(viewModel.getTours())) {
            viewModel.removeTour(tourItem);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.work_schedule_add_fragment, container, false);
        // Bound LiveData updates follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        if (getActivity() != null) {
            Objects.requireNonNull(
                            ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar())
                    .setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up button is intercepted only in the attendance flow; otherwise default handling
        // applies.
        if (item.getItemId() == android.R.id.home && viewModel.isFromAttendance()) {
            navigateToDashboard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(TaskResult result) {
        if (result.getResult() instanceof EmptyResult) {
            return;
        }
        // handle work schedule submission result
        if (StringUtils2.isEqual(result.getTag(), WorkScheduleAltUpdateLoader.requestTag)) {
            try {
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
                boolean success = (boolean) result.getResult();
                if (success) {
                    // On success the entries are cleared. In the attendance flow the save flag is
                    // also set and a success dialog is shown before navigating up.
                    viewModel.clearEntries();
                    if (viewModel.isFromAttendance()) {
                        saveViewModel.setScheduleUpdated(true);
                        DialogUtil.showDialog(this.context, R.string.dialog_title_success, R.string.work_schedule_submit_success_message);
                        Navigation.findNavController(binding.getRoot()).navigateUp();
                    } else {
                        Navigation.findNavController(binding.getRoot()).navigateUp();
                    }
                } else {
                    DialogUtil.showDialog(context, R.string.dialog_title_error,
                            context.getResources().getString(
                                    R.string.common_network_error_message_new));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (StringUtils2.isEqual(result.getTag(), WorkScheduleUpdateLoader.requestTag)) {
            try {
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
                boolean success =
                        (boolean) result.getResult();
                if (success) {
                    Navigation.findNavController(binding.getRoot()).navigateUp();
                } else {
                    DialogUtil.showDialog(context, R.string.dialog_title_error,
                            context.getResources().getString(
                                    R.string.common_network_error_message_new));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
