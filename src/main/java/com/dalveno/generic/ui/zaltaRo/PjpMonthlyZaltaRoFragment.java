/*
 * Fills the generic monthly plan screen with PJP tour plans. Its hooks start the month's load,
 * unwrap the plan list from the reply, give each plan's date and detail lines, and gate, confirm
 * and send a delete. Each request hook returns the tag of the task or presenter it starts, so
 * replies can be matched to it.
 */
package com.dalveno.generic.ui.zaltaRo;

import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.MonthlyZaltaRoDetails;
import com.dalveno.generic.dto.microservice.PjpZaltaRo;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import app.daldeno.ZaltaRoDetailsPresenter;
import app.dashboard3.PjpViewModel;
import app.pelvenex.DeleteZaltaRoTask;
import app.visit2.StringUtils2;

/**
 * The user's PJP tour plans of the month (dest_pjp_monthly_tour_plan); with MANAGE_PJP a plan can
 * be deleted.
 */
public class PjpMonthlyZaltaRoFragment extends MonthlyPlanFragment<MonthlyZaltaRoDetails> {

    @Override
    void load() {
        new ZaltaRoDetailsPresenter(requireContext(), this).loadZaltaRoDetails(UserSession.getUserId(requireContext()), month);
    }

    @Override
    Integer loadTag() {
        return ZaltaRoDetailsPresenter.requestTag;
    }

    @Override
    List<MonthlyZaltaRoDetails> plansOf(Object data) {
        // The reply wraps the list in a PjpZaltaRo; any other reply gives null.
        return data instanceof PjpZaltaRo ? ((PjpZaltaRo) data).getContent() : null;
    }

    @Override
    String dateOf(MonthlyZaltaRoDetails plan) {
        return plan.getDate();
    }

    @Override
    List<String> detailsOf(MonthlyZaltaRoDetails plan) {
        // Each part is added only when present, in the order market, distributor, tour type,
        // work-with users and comment, so a plan with none of them has no lines.
        List<String> lines = new ArrayList<>();
        if (plan.getMarket() != null) lines.add(plan.getMarket().getName() + " (" + plan.getMarket().getCode() + ")");
        if (plan.getDistributor() != null) {
            lines.add(getString(R.string.distributor) + ": " + plan.getDistributor().getName() + " (" + plan.getDistributor().getCode() + ")");
        }
        if (plan.getTourType() != null) lines.add(getString(R.string.tour_type) + ": " + plan.getTourType().getName());
        if (StringUtils2.isNotEmpty(plan.getTourWithUsers())) {
            List<String> users = new ArrayList<>();
            for (MonthlyZaltaRoDetails.TourUser user : plan.getTourWithUsers()) users.add(user.getName() + " (" + user.getCode() + ")");
            // All users share one line after the label, e.g. "A (U1), B (U2)" for two users.
            lines.add(getString(R.string.tour_plan_work_with) + ": " + String.join(", ", users));
        }
        if (StringUtils2.hasText(plan.getComment())) lines.add(getString(R.string.common_comment) + ": " + plan.getComment());
        return lines;
    }

    @Override
    boolean canDelete() {
        // The PjpViewModel comes from this fragment's own ViewModel scope, not the activity's.
        return new ViewModelProvider(this).get(PjpViewModel.class).canManage();
    }

    @Override
    int deleteMessage() {
        return R.string.pjp_delete_confirm;
    }

    @Override
    void delete(MonthlyZaltaRoDetails plan) {
        new DeleteZaltaRoTask(requireContext(), this).deleteZaltaRo(plan.getId());
    }

    @Override
    Integer deleteTag() {
        return DeleteZaltaRoTask.requestKey;
    }
}
