/*
 * Fills the generic monthly plan screen with route plans. Its hooks start the month's load for the
 * session user, pull the plan list from the reply, give each plan's date and detail line, and
 * gate, confirm and send a delete. Each request hook is paired with the tag of the presenter it
 * starts, so replies can be matched to it.
 */
package com.dalveno.generic.ui.zaltaRo;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.RoutePlanDto;

import java.util.ArrayList;
import java.util.List;

import app.core.PermissionChecker;
import app.core.UserSession;
import app.daldeno.DeleteZaltaRoPresenter;
import app.daldeno.RoutePlanMonthlyPresenter;
import app.model.Permission;

/**
 * The user's route plans of the month (dest_monthly_route_plan); with a day- or date-wise route
 * plan manage permission a plan can be deleted.
 */
public class MonthlyRoutePlanFragment extends MonthlyPlanFragment<RoutePlanDto> {

    @Override
    void load() {
        new RoutePlanMonthlyPresenter(requireContext(), this).loadRoutePlans(UserSession.getUserId(requireContext()), month);
    }

    @Override
    Integer loadTag() {
        return RoutePlanMonthlyPresenter.requestTag;
    }

    @Override
    @SuppressWarnings("unchecked")
    List<RoutePlanDto> plansOf(Object data) {
        // Any reply that is not a List gives null; the element type is not checked.
        return data instanceof List ? (List<RoutePlanDto>) data : null;
    }

    @Override
    String dateOf(RoutePlanDto plan) {
        return plan.getDate();
    }

    @Override
    List<String> detailsOf(RoutePlanDto plan) {
        List<String> lines = new ArrayList<>();
        // A plan without a market gets no detail lines; otherwise it gets one line such as
        // "Central (M7)".
        if (plan.getMarket() != null) lines.add(plan.getMarket().getMarketName() + " (" + plan.getMarket().getMarketCode() + ")");
        return lines;
    }

    @Override
    boolean canDelete() {
        // Either of the two permissions is enough.
        return PermissionChecker.hasEitherPermission(requireContext(),
                Permission.MANAGE_DAY_WISE_SECONDARY_ROUTE_PLAN, Permission.MANAGE_DATE_WISE_SECONDARY_ROUTE_PLAN);
    }

    @Override
    int deleteMessage() {
        return R.string.route_plan_delete_confirm;
    }

    @Override
    void delete(RoutePlanDto plan) {
        new DeleteZaltaRoPresenter(requireContext(), this).deleteZaltaRo(plan.getId());
    }

    @Override
    Integer deleteTag() {
        return DeleteZaltaRoPresenter.requestTag;
    }
}
