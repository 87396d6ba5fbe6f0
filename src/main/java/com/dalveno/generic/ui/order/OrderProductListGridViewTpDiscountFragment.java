package com.dalveno.generic.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;
import com.dalveno.generic.dto.akijPlastics.FenroBexAddRequestDto;
import com.dalveno.generic.ui.ListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cart.CampaignListTask;
import app.cart.CartProductAdapter;
import app.cart.OfferListDialogFragment;
import app.cart.OnIdSelectedListener;
import app.cart.OnOrderDetailsLoadedListener;
import app.gartetia.FenroBexPreviewTask;
import app.model2.CartItem;
import app.order3.FenroBexPreviewDialog;
import app.order3.FenroBexViewModel;
import app.order6.ProductOrderAdapter;
import app.order8.OrderViewModel;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

/**
 * The order entry the distributor card's order button opens (DISTRIBUTOR_DETAILS_KEY, IS_PRIMARY):
 * a grid of the products to pick quantities in, the cart to set quantities and discounts, each
 * product's campaigns, and a preview of the priced order from which it is submitted. A primary
 * order is previewed as priced here and submitted as a primary order; a secondary one is priced by
 * the server's preview.
 */
public class OrderProductListGridViewTpDiscountFragment extends Fragment
        implements OnOrderDetailsLoadedListener, OnIdSelectedListener, ResultListener {
    private OrderViewModel viewModel;
    private boolean primary;
    private final HashMap<Long, Double> quantities = new HashMap<>();
    private final HashMap<Long, Double> amounts = new HashMap<>();
    private final List<OrderDetailsBaseDTO> orderDetails = new ArrayList<>();
    private List<CartItem> products = new ArrayList<>();
    private ProductOrderAdapter productAdapter;
    private CartProductAdapter cartAdapter;
    private RecyclerView list;
    private EditText search;
    private Button cartButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        Bundle args = requireArguments();
        primary = args.getBoolean("IS_PRIMARY");
        viewModel.setDistributor((DistributorDTO) args.getSerializable("DISTRIBUTOR_DETAILS_KEY"));
        viewModel.setDealerMode(primary);
        viewModel.setOrderDetails(orderDetails);
        productAdapter = new ProductOrderAdapter(requireContext(), this, this, primary, viewModel.isDiscountInPercent(),
                viewModel.isVatOnDeclared(), viewModel.isVatOnDiscounted(), viewModel.isFractionalDisabled(),
                viewModel.isSubTotalWithDiscount(), false, viewModel.isProductFilterHierarchy());
        productAdapter.setQuantities(quantities);
        productAdapter.setAmounts(amounts);
        productAdapter.setOrderDetails(orderDetails);
        cartAdapter = new CartProductAdapter(requireContext(), this, this, primary, viewModel.isDiscountInPercent(),
                viewModel.isVatOnDeclared(), viewModel.isVatOnDiscounted(), viewModel.isFractionalDisabled(),
                viewModel.isFractionalDisabled(), viewModel.isSubTotalWithDiscount(), false);
        cartAdapter.setQuantities(quantities);
        cartAdapter.setTotals(amounts);
        cartAdapter.setCustomPrices(null);
        cartAdapter.setOrderDetails(orderDetails);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        search = ListLayout.searchField(requireContext(), () -> list.getAdapter());
        root.addView(search);
        list = new RecyclerView(requireContext());
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(requireContext());
        cartButton = new Button(requireContext());
        cartButton.setOnClickListener(v -> showCart(list.getAdapter() == productAdapter));
        buttons.addView(cartButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button previewButton = new Button(requireContext());
        previewButton.setText(R.string.order_entry_preview);
        previewButton.setOnClickListener(v -> {
            if (primary) showPreview(buildOrder());
            else new FenroBexPreviewTask(requireContext(), this).previewOrder(buildOrder());
        });
        buttons.addView(previewButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        showCart(false);

        viewModel.getOrderLines().observe(getViewLifecycleOwner(), items -> {
            products = items == null ? new ArrayList<>() : items;
            productAdapter.setItems(products);
        });
        viewModel.loadOrderLines(null);
        new CampaignListTask(requireContext(), this).fetchList();
        return root;
    }

    /** The cart lists the products given a quantity; the grid all of them. */
    private void showCart(boolean cart) {
        if (cart) {
            List<CartItem> chosen = new ArrayList<>();
            for (CartItem item : products) {
                Double qty = quantities.get(item.getId());
                if (qty != null && qty > 0) chosen.add(item);
            }
            cartAdapter.setAllItems(chosen);
            list.setLayoutManager(new LinearLayoutManager(requireContext()));
            list.setAdapter(cartAdapter);
        } else {
            list.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            list.setAdapter(productAdapter);
            productAdapter.notifyDataSetChanged();
        }
        cartButton.setText(cart ? R.string.order_entry_products : R.string.order_entry_cart);
        search.setText("");
    }

    /** The order as priced here: each line with its unit price, discount, VAT and totals, and their sums. */
    private FenroBexAddRequestDto buildOrder() {
        FenroBexAddRequestDto order = new FenroBexAddRequestDto();
        DistributorDTO distributor = viewModel.getDistributor();
        if (distributor != null) {
            FenroBexDto.DistributorDto to = new FenroBexDto.DistributorDto();
            to.setId(distributor.getId());
            to.setName(distributor.getName());
            to.setCode(distributor.getCode());
            order.setDistributor(to);
        }
        List<FenroBexDto.FenroBexItemDto> items = new ArrayList<>();
        double subTotal = 0, discountTotal = 0, vatTotal = 0, total = 0;
        for (OrderDetailsBaseDTO detail : viewModel.getOrderDetails()) {
            FenroBexDto.FenroBexItemDto item = new FenroBexDto.FenroBexItemDto();
            FenroBexDto.FenroBexItemDto.ProductDto product = new FenroBexDto.FenroBexItemDto.ProductDto();
            product.setId(detail.getProduct().getId());
            product.setName(detail.getProduct().getName());
            product.setCode(detail.getProduct().getCode());
            item.setProduct(product);
            Double listed = primary ? detail.getProduct().getTradePrice() : detail.getProduct().getRetailerPrice();
            double price = listed != null ? listed : 0d, quantity = detail.getQuantity();
            item.setPrice(price);
            item.setQuantity(quantity);
            item.setDiscount(price - detail.getOfferPrice());
            item.setDiscountTotal(item.getDiscount() * quantity);
            item.setSubTotal(detail.getSubTotal());
            double vat = detail.getTotalAmount() - detail.getOfferPrice() * quantity;
            item.setVatTotal(vat);
            item.setTotalAmount(detail.getTotalAmount());
            items.add(item);
            subTotal += detail.getSubTotal();
            discountTotal += item.getDiscountTotal();
            vatTotal += vat;
            total += detail.getTotalAmount();
        }
        order.setItems(items);
        order.setSubTotal(subTotal);
        order.setDiscountTotal(discountTotal);
        order.setVatTotal(vatTotal);
        order.setTotalAmount(total);
        return order;
    }

    @Override
    public void onOrderDetailsLoaded(List<OrderDetailsBaseDTO> items) {
        viewModel.setOrderDetails(items);
    }

    /** A product's campaign badge: that product's campaigns in the offer dialog. */
    @Override
    public void onIdSelected(Long id) {
        List<CampaignDTO> offers = new ArrayList<>();
        if (viewModel.getCampaigns().getValue() != null) {
            for (CampaignDTO campaign : viewModel.getCampaigns().getValue()) {
                if (campaign.getProduct() != null && StringUtils2.isSameId(campaign.getProduct().getId(), id)) offers.add(campaign);
            }
        }
        OfferListDialogFragment.newInstance(offers).show(getChildFragmentManager(), "offers");
    }

    @Override
    public void onResult(TaskResult result) {
        if (!isAdded()) return;
        if (StringUtils2.isEqual(result.getTaskId(), CampaignListTask.taskId) && result.getData() instanceof List) {
            viewModel.setCampaigns((List<CampaignDTO>) result.getData());
        } else if (StringUtils2.isEqual(result.getTaskId(), FenroBexPreviewTask.taskId) && result.getData() instanceof FenroBexDto) {
            showPreview((FenroBexDto) result.getData());
        }
    }

    /** The preview dialog of the order, to submit it from. */
    private void showPreview(FenroBexDto priced) {
        FenroBexViewModel order = new ViewModelProvider(requireActivity()).get(FenroBexViewModel.class);
        order.setPrimaryFlag(primary);
        order.setAddRequest(buildOrder());
        order.setOrderResult(priced);
        FenroBexPreviewDialog.newInstance().show(getChildFragmentManager(), "preview");
    }
}
