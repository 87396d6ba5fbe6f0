/*
 * Shows a list of sales target and achievement rows, and picks their source from an integer type
 * passed in the fragment arguments and from the view model's showSummary flag. updateTabs starts
 * one background loader for that choice. The loader reports back through onResult, which hands the
 * list to a matching setter on SalesTargetViewModel. The LiveData observers bound in bindObservers
 * then pass each list to a view model process step and rebuild the row views. Market rows can be
 * tapped to drill down: the tapped market is pushed on a stack kept in the view model (types 1 and
 * 3) and the data reloads, and tapping the total label in the sales target list pops back to the
 * parent. MainViewModel is shared with the activity and supplies both the filter state and a
 * refresh flag that resets and reloads this fragment.
 */
package app.sales.target;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.core.UserSession;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.MiscSalesTargetAchievementDTO;
import com.dalveno.generic.dto.ProductSalesTargetDTO;
import com.dalveno.generic.dto.SalesTargetDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserMiscTargetDTO;
import com.dalveno.generic.dto.UserProductTargetDTO;
import com.dalveno.generic.dto.UserTargetDTO;

import java.util.List;
import java.util.Stack;

import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.EmptyResult;

import app.model.ProductLevel;

import app.databinding.SolnoToState;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.dao.SolnoToRepository;

import app.dormenix.MiscSalesTargetLoader;
import app.dormenix.SalesTargetBrandLoader;
import app.dormenix.SalesTargetProductGroupLoader;
import app.dormenix.SalesTargetProductLineLoader;
import app.dormenix.SalesTargetProductTypeLoader;

import app.target.UserProductTargetPresenter;

import usermisc.UserMiscTask;
import solnoto.SolnoToTask;
import miscsales.MiscSalesTask;
import usermisctarget.UserMiscTargetTask;

import binding.TargetListItemBinding;
import binding.SalesTargetBinding;

/**
 * Implements ResultListener so that every loader started here can report back through onResult
 * with this fragment as the callback target.
 */
public class SalesTargetFragment extends Fragment implements ResultListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this). It holds the type, the two market
     * stacks, the result lists, and the fragment's own SolnoToState that types 1 and 3 use as
     * their filter.
     */
    private SalesTargetViewModel viewModel;
    /**
     * Scoped to the host activity, so every fragment of that activity gets the same instance and
     * sees the same filter state and refresh flag.
     */
    private MainViewModel sharedViewModel;
    /**
     * Set in onCreateView, so any method that touches views must run after it.
     */
    private SalesTargetBinding binding;
    /**
     * Kept from onAttach and used for the loaders, the repository in findSolnoTo and every row
     * inflater, so none of these may run before attach.
     */
    private Context context;
    /**
     * Read once by loadConfig. It may be null, and getUserSolnoTo checks every link before it
     * reads the role level.
     */
    private UserDTO user;
    private boolean ready = false;

    /**
     * Stores viewType under the key "TYPE", which readArguments later reads back. The value then
     * chooses the loader in updateTabs: 1 to 7 each start one loader, and any other value starts
     * none.
     */
    public static SalesTargetFragment newInstance(int viewType) {
        SalesTargetFragment fragment = new SalesTargetFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.sales_target_fragment, container, false);
        // Setting a lifecycle owner lets layout expressions that read LiveData from the two bound
        // view models update while the fragment is active.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    /**
     * Protected, so a subclass can replace how the user is obtained. It must run before the first
     * updateTabs, because openSolnoToTask and openMarketTask fall back to the user's role level.
     */
    protected void loadConfig() {
        user = UserSession.getUser(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here. The type must be set before updateTabs picks a loader, and user must
        // be loaded before getUserSolnoTo reads it. Observers are bound after the first load
        // starts; LiveData still delivers the latest value once they become active.
        super.onActivityCreated(savedInstanceState);
        // Fragment-scoped, so the type, stacks and lists survive configuration changes for this
        // fragment only.
        viewModel = new ViewModelProvider(this).get(SalesTargetViewModel.class);
        // requireActivity throws if the fragment is not attached, which cannot happen inside
        // onActivityCreated.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        binding.setViewModel(viewModel);
        binding.setMainViewModel(sharedViewModel);
        readArguments();
        loadConfig();
        // The list starts as empty until the first render sets isEmpty from real data.
        binding.setIsEmpty(true);
        // Copies the shared state into the fragment's view model before updateTabs, because types
        // 1 and 3 build their filter from this fragment-held state rather than from the shared
        // one.
        copySolnoToState();
        updateTabs();
        bindObservers();
        ready = true;
    }
    
    /**
     * Records a drilled-into market on the stack for the current type and links it to the previous
     * top as its parent. For example, pushing A onto an empty stack leaves A with a null parent
     * and the stack as [A]; pushing B next sets B's parent to A and the stack becomes [A, B]. A
     * null market changes nothing.
     */
    private void pushParentMarket(MarketDTO market) {
    	if(market == null)
    		return;
    	
    	Stack<MarketDTO> parentStack = null;
    	Integer position = viewModel.getType().getValue();
    	MarketDTO parent = null;
    	if(StringUtils2.isEqual(position, 1)) {
    		parentStack = viewModel.getSalesMarketStack().getValue();
    		if(parentStack == null) {
    			parentStack = new Stack<MarketDTO>();
    			// The setter is called only when a new stack is created. Later pushes change the
    			// same Stack object in place with no further call to the setter.
    			viewModel.setSalesMarketStack(parentStack);
    		}
    		if(!parentStack.empty()) parent = parentStack.peek();
    	}else if(StringUtils2.isEqual(position, 3)) {
    		parentStack = viewModel.getMiscMarketStack().getValue();
    		if(parentStack == null) {
    			parentStack = new Stack<MarketDTO>();
    			viewModel.setMiscMarketStack(parentStack);
    		}
    		if(!parentStack.empty()) parent = parentStack.peek();
    	}else {
    		return;
    	}
    	// The parent link is what popMarketStack restores as the current market, so it must be set
    	// before the push.
    	market.setParent(parent);
    	parentStack.push(market);
    }

    /**
     * Every list observer clears and refills the same layoutTargets container, so whichever list
     * is delivered last decides the rows on screen. Each observer uses the view lifecycle owner,
     * so it is removed when the view is destroyed.
     */
    private void bindObservers() {
        observeSalesTargets(viewModel.getSalesTargets());
        observeUserTargets(viewModel.getUserTargets());
        observeProductTargets(viewModel.getProductTargets());
        observeUserProductTargets(viewModel.getUserProductTargets());
        observeMiscAchievements(viewModel.getMiscAchievements());
        observeUserMisc(viewModel.getUserMiscTargets());
        observeSalesFlag(viewModel.getShowPrimary());
        observeReloadFlag(viewModel.getShowQuantity());
        // showSummary is read as a public MutableLiveData field, whereas the other sources are
        // reached through getters.
        observeResetFlag(viewModel.showSummary);
        // The refresh flag lives on the shared view model, so the activity or another fragment can
        // trigger a reload here.
        observeLoadingFlag(sharedViewModel.getRefresh());
        observeMiscProducts(viewModel.getMiscLineTargets());
        observeMiscTargets(viewModel.getMiscGroupTargets());
        observeMiscUsers(viewModel.getMiscTypeTargets());
        observeMiscSales(viewModel.getMiscBrandTargets());
        observeSecondaryStack(viewModel.getSalesMarketStack());
        observeMarketStack(viewModel.getMiscMarketStack());
    }

    /**
     * A true value resets and reloads this fragment. See onLoadingChanged.
     */
    private void observeLoadingFlag(LiveData<Boolean> listener) {
    	listener.observe(getViewLifecycleOwner(), isLoading -> onLoadingChanged(isLoading));
    }

    /**
     * Despite the method name, this observes getShowQuantity, and any change only calls
     * viewModel.refresh without starting a loader.
     */
    private void observeReloadFlag(LiveData<Boolean> listener) {
    	listener.observe(getViewLifecycleOwner(), (Boolean aBoolean) -> onReloadFinished(aBoolean));
    }

    /**
     * Despite the method name, this observes getShowPrimary, and any change only calls
     * viewModel.refresh.
     */
    private void observeSalesFlag(LiveData<Boolean> listener) {
    	listener.observe(getViewLifecycleOwner(), aBoolean -> onResetFinished(aBoolean));
    }

    /**
     * This observes showSummary. A change resets the view model and calls updateTabs, because the
     * summary flag decides which loader types 1 to 3 start. If showSummary already holds a value
     * when the view becomes active, LiveData delivers it once, and that delivery also runs reset
     * and updateTabs.
     */
    private void observeResetFlag(MutableLiveData<Boolean> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> onReload(each));
    }

    /**
     * Each list observer below follows the same pattern: it forwards the delivered list to the
     * matching show method, which runs the view model process step and then renders.
     */
    private void observeSalesTargets(LiveData<List<SalesTargetDTO>> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> showSalesTargets(each));
    }

    private void observeUserTargets(LiveData<List<UserTargetDTO>> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> showUserTargets(each));
    }

    private void observeProductTargets(LiveData<List<ProductSalesTargetDTO>> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> showProductTargets(each));
    }

    private void observeUserProductTargets(LiveData<List<UserProductTargetDTO>> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> showUserProductTargets(each));
    }

    private void observeUserMisc(LiveData<List<UserMiscTargetDTO>> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> showUserMisc(each));
    }

    private void observeMiscProducts(LiveData<List<MiscSalesTargetAchievementDTO>> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> showMiscProducts(each));
    }

    private void observeMiscTargets(LiveData<List<MiscSalesTargetAchievementDTO>> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> showMiscTargets(each));
    }

    private void observeMiscUsers(LiveData<List<MiscSalesTargetAchievementDTO>> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> showMiscUsers(each));
    }

    private void observeMiscSales(LiveData<List<MiscSalesTargetAchievementDTO>> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> showMiscSales(each));
    }

    private void observeMiscAchievements(LiveData<List<MiscSalesTargetAchievementDTO>> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> showMiscAchievements(each));
    }

    private void observeMarketStack(LiveData<Stack<MarketDTO>> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> handleMarketStack(each));
    }

    private void observeSecondaryStack(LiveData<Stack<MarketDTO>> listener) {
    	listener.observe(getViewLifecycleOwner(), each -> handleSecondaryStack(each));
    }

    private static void handleMarketStack(Stack<MarketDTO> marketStack) {
    }

    private static void handleSecondaryStack(Stack<MarketDTO> marketStack) {
    }

    private void onResetFinished(Boolean aBoolean) {
        viewModel.refresh();
    }

    /**
     * Reset comes before updateTabs so that the new loader's result is not mixed with lists from
     * the previous source.
     */
    private void onReload(Boolean each) {
        viewModel.reset();
        updateTabs();
    }

    private void onReloadFinished(Boolean aBoolean) {
        viewModel.refresh();
    }

    /**
     * Acts only on a true value. A false or repeated false delivery does nothing, so the reset and
     * reload run once for each time the flag is raised.
     */
    private void onLoadingChanged(Boolean isLoading) {
        if(isLoading){
            viewModel.reset();
            // Only types 1 and 3 filter on the fragment's own state, so only they need it
            // refreshed from the shared state. Replacing it also drops any market or level chosen
            // while drilling down. The other types read the shared state's current value each time
            // a loader is built.
            if(StringUtils2.isEqual(viewModel.getType().getValue(), 1) || StringUtils2.isEqual(viewModel.getType().getValue(), 3)) {
                SolnoToState state = SolnoToState.copy(sharedViewModel.getSolnoToState().getValue());
                viewModel.setSolnoToState(state);
            }
            updateTabs();
            // Lowering the flag here makes the next delivery false, which the check above ignores,
            // so this handler does not loop.
            sharedViewModel.setRefresh(false);
        }
    }

    /**
     * A missing "TYPE" key yields 0, which matches no branch in updateTabs, so nothing is loaded.
     * Null arguments leave the type in the view model unset.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if(arguments != null) {
            int solnoTo = arguments.getInt("TYPE", 0);
            viewModel.setType(solnoTo);
        }
    }

    /**
     * Takes the shared state's current value through SolnoToState.copy and keeps it in this
     * fragment's view model as the filter for types 1 and 3.
     */
    private void copySolnoToState() {
        viewModel.setSolnoToState(SolnoToState.copy(sharedViewModel.getSolnoToState().getValue()));
    }

    /**
     * Routes a loader result to the view model setter for the loader whose request id matches. Ids
     * that match no branch are ignored silently. The setters are the only place loader output
     * enters the view model; the observers bound earlier then render whatever the view model
     * exposes.
     */
    @Override
    public void onResult(TaskResult result) {
        // A null result is dropped before any request id is read.
        if(result == null) {
            return;
        }
        try {
            if(StringUtils2.isEqual(result.getRequestId(), SolnoToTask.requestId)) {
                Object content = result.getData();
                // An EmptyResult is turned into an exception, so control jumps to the catch below
                // and this branch's setter is skipped. The view model keeps whatever list it held
                // before.
                if(content instanceof EmptyResult) {
                    throw new Exception();
                }
                // A raw cast: data that is neither EmptyResult nor a List throws
                // ClassCastException, which the catch below also absorbs.
                List productList = (List) result.getData();
                viewModel.setSolnoToResult(productList);
                // Clears level and market on the fragment's state once the load completes. A later
                // updateTabs that does not set a market first, such as the one from onReload, then
                // falls back to the user's own level in openSolnoToTask.
                if(viewModel.getSolnoToState() != null) {
                    viewModel.getSolnoToState().setLevel(null);
                    viewModel.getSolnoToState().setMarket(null);
                }
            }else if(StringUtils2.isEqual(result.getRequestId(), UserMiscTargetTask.requestId)) {
                Object content = result.getData();
                if(content instanceof EmptyResult) {
                    throw new Exception();
                }
                List productList = (List) result.getData();
                viewModel.setUserMiscTargetResult(productList);
            }else if(StringUtils2.isEqual(result.getRequestId(), UserMiscTask.requestId)) {
                Object content = result.getData();
                if(content instanceof EmptyResult) {
                    throw new Exception();
                }
                List productList = (List) result.getData();
                viewModel.setUserMiscResult(productList);
            }else if(StringUtils2.isEqual(result.getRequestId(), UserProductTargetPresenter.tag)) {
                Object content = result.getData();
                if(content instanceof EmptyResult) {
                    throw new Exception();
                }
                List miscList = (List) result.getData();
                viewModel.setUserProductTargetResult(miscList);
            }else if(StringUtils2.isEqual(result.getRequestId(), MiscSalesTargetLoader.requestId)) {
                Object content = result.getData();
                if(content instanceof EmptyResult) {
                    throw new Exception();
                }
                List productList = (List) result.getData();
                viewModel.setMiscSalesTargetResult(productList);
                // Cleared for the same reason as the SolnoToTask result above.
                if(viewModel.getSolnoToState() != null) {
                    viewModel.getSolnoToState().setLevel(null);
                    viewModel.getSolnoToState().setMarket(null);
                }
            }else if(StringUtils2.isEqual(result.getRequestId(), MiscSalesTask.requestId)) {
                Object content = result.getData();
                if(content instanceof EmptyResult) {
                    throw new Exception();
                }
                List productList = (List) result.getData();
                viewModel.setMiscSalesResult(productList);
            }else if(StringUtils2.isEqual(result.getRequestId(), SalesTargetProductLineLoader.requestId)) {
                Object content = result.getData();
                if(content instanceof EmptyResult) {
                    throw new Exception();
                }
                List productList = (List) result.getData();
                viewModel.setSalesTargetProductLineResult(productList);
            }else if(StringUtils2.isEqual(result.getRequestId(), SalesTargetProductGroupLoader.requestId)) {
                Object content = result.getData();
                if(content instanceof EmptyResult) {
                    throw new Exception();
                }
                List productList = (List) result.getData();
                viewModel.setSalesTargetProductGroupResult(productList);
            }else if(StringUtils2.isEqual(result.getRequestId(), SalesTargetProductTypeLoader.requestId)) {
                Object content = result.getData();
                if(content instanceof EmptyResult) {
                    throw new Exception();
                }
                List productList = (List) result.getData();
                viewModel.setSalesTargetProductTypeResult(productList);
            }else if(StringUtils2.isEqual(result.getRequestId(), SalesTargetBrandLoader.requestId)) {
                Object content = result.getData();
                if(content instanceof EmptyResult) {
                    throw new Exception();
                }
                List productList = (List) result.getData();
                viewModel.setSalesTargetBrandResult(productList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the loader from type and showSummary. Type 1 uses SolnoToTask when the summary is
     * on, otherwise UserMiscTargetTask. Type 2 uses UserMiscTask or UserProductTargetPresenter.
     * Type 3 uses MiscSalesTargetLoader or MiscSalesTask. Types 4 to 7 ignore the summary and load
     * product lines, product groups, product types and brands in that order. Any other type starts
     * nothing.
     */
    private void updateTabs() {
        // Type and showSummary are read once at entry, so a change during the call does not affect
        // the loader that is picked.
        Integer position = viewModel.getType().getValue();
        Boolean showSummary = viewModel.showSummary.getValue();
        if(StringUtils2.isEqual(position, 1)) {
            if(StringUtils2.isTrue(showSummary)) {
                openSolnoToTask();
            }else {
                openUserMiscTargetTask();
            }
        }else if(StringUtils2.isEqual(position, 2)){
            if(StringUtils2.isTrue(showSummary)) {
                openMiscTask();
            }else {
                openMiscTargetTask();
            }
        }else if(StringUtils2.isEqual(position, 3)) {
            if(StringUtils2.isTrue(showSummary)) {
                openMarketTask();
            }else {
                openMiscSalesTask();
            }
        }else if(StringUtils2.isEqual(position, 4)) {
            // Method names do not match the loaders for types 4 to 7. openSalesTask loads product
            // lines, openUserTask loads product groups, openUserProductTask loads product types,
            // and openProductTask loads brands.
            openSalesTask();
        }else if(StringUtils2.isEqual(position, 5)) {
            openUserTask();
        }else if(StringUtils2.isEqual(position, 6)) {
            openUserProductTask();
        }else if(StringUtils2.isEqual(position, 7)) {
            openProductTask();
        }
    }

    /**
     * Builds the filter from the shared state's current value, not the fragment's copy, so a
     * market chosen by drilling down does not narrow this load. The same holds for every loader
     * below except openSolnoToTask and openMarketTask.
     */
    private void openProductTask() {
        SalesTargetBrandLoader task = new SalesTargetBrandLoader(context,this);
        task.setFilter(sharedViewModel.getSolnoToState().getValue());
        task.execute();
    }

    /**
     * Product group loader for type 4. Its filter comes from the shared state.
     */
    private void openUserTask() {
        SalesTargetProductGroupLoader task = new SalesTargetProductGroupLoader(context,this);
        task.setFilter(sharedViewModel.getSolnoToState().getValue());
        task.execute();
    }

    /**
     * Product line loader for type 4. Its filter comes from the shared state.
     */
    private void openSalesTask() {
        SalesTargetProductLineLoader task = new SalesTargetProductLineLoader(context,this);
        task.setFilter(sharedViewModel.getSolnoToState().getValue());
        task.execute();
    }

    /**
     * UserMiscTask for type 2 with the summary on. Its filter comes from the shared state.
     */
    private void openMiscTask() {
        UserMiscTask task = new UserMiscTask(context,this);
        task.setFilter(sharedViewModel.getSolnoToState().getValue());
        task.execute();
    }

    /**
     * Product type loader for type 6. Its filter comes from the shared state.
     */
    private void openUserProductTask() {
        SalesTargetProductTypeLoader task = new SalesTargetProductTypeLoader(context, this);
        task.setFilter(sharedViewModel.getSolnoToState().getValue());
        task.execute();
    }

    /**
     * Sets the level on the fragment's state before loading. If a market was selected, the level
     * is the stored record for that market's solnoTo id. Otherwise it is the user's role level,
     * which may be null. For example, after tapping a market M, the filter carries M and M's
     * level; after a pop to the root, market is null and the user's level is used.
     */
    private void openSolnoToTask() {
        SolnoToTask task = new SolnoToTask(context, this);
        if(viewModel.getSolnoToState() != null) {
            if(viewModel.getSolnoToState().getMarket() != null) {
                MarketDTO market = viewModel.getSolnoToState().getMarket();
                viewModel.getSolnoToState().setMarket(market);
                SolnoToDTO solnoTo = findSolnoTo(market);
                viewModel.getSolnoToState().setLevel(solnoTo);
            }else {
                SolnoToDTO solnoTo = getUserSolnoTo();
                viewModel.getSolnoToState().setLevel(solnoTo);
            }
        }
        // Passes the fragment's own state object rather than a fresh copy, and onResult clears
        // level and market on this same object once SolnoToTask answers. A null state is passed
        // through as a null filter.
        task.setFilter(viewModel.getSolnoToState());
        task.execute();
    }

    /**
     * Type 3 summary. The market level is filled in the same way as in openSolnoToTask before
     * the loader starts.
     */
    private void openMarketTask() {
        MiscSalesTargetLoader task = new MiscSalesTargetLoader(context, this);
        if(viewModel.getSolnoToState() != null) {
            if(viewModel.getSolnoToState().getMarket() != null) {
                MarketDTO market = viewModel.getSolnoToState().getMarket();
                viewModel.getSolnoToState().setMarket(market);
                SolnoToDTO solnoTo = findSolnoTo(market);
                viewModel.getSolnoToState().setLevel(solnoTo);
            }else {
                SolnoToDTO solnoTo = getUserSolnoTo();
                viewModel.getSolnoToState().setLevel(solnoTo);
            }
        }
        // The filter is the same fragment-held object that onResult clears after
        // MiscSalesTargetLoader answers.
        task.setFilter(viewModel.getSolnoToState());
        task.execute();
    }

    /**
     * MiscSalesTask for type 3 with the summary off. Its filter comes from the shared state.
     */
    private void openMiscSalesTask() {
        MiscSalesTask task = new MiscSalesTask(context,this);
        task.setFilter(sharedViewModel.getSolnoToState().getValue());
        task.execute();
    }

    /**
     * UserProductTargetPresenter for type 2 with the summary off. Its filter comes from the shared
     * state.
     */
    private void openMiscTargetTask() {
        UserProductTargetPresenter task = new UserProductTargetPresenter(context,this);
        task.setFilter(sharedViewModel.getSolnoToState().getValue());
        task.execute();
    }

    /**
     * UserMiscTargetTask for type 1 with the summary off. Its filter comes from the shared state.
     */
    private void openUserMiscTargetTask() {
        UserMiscTargetTask task = new UserMiscTargetTask(context,this);
        task.setFilter(sharedViewModel.getSolnoToState().getValue());
        task.execute();
    }

    /**
     * Returns null when the user, the user's role or the role's level is missing, so callers may
     * set a null level.
     */
    private SolnoToDTO getUserSolnoTo() {
        if(user != null && user.getUserRole() != null && user.getUserRole().getSolnoTo() != null)
            return user.getUserRole().getSolnoTo();
        return null;
    }

    /**
     * Opens a new repository on every call and looks up the record whose id matches the market's
     * solnoTo. A null market returns null without touching the repository.
     */
    private SolnoToDTO findSolnoTo(MarketDTO market) {
        SolnoToDTO solnoTo = null;
        if(market != null) {
            SolnoToRepository dao = new SolnoToRepository(context);
            solnoTo = dao.getById(market.getSolnoTo().getId());
        }
        return solnoTo;
    }

    /**
     * Runs the view model process step first and then renders the same list as it was delivered.
     * The render step reads showPrimary and showQuantity from the view model as they are at that
     * moment.
     */
    private void showSalesTargets(List<SalesTargetDTO> targetList) {
        viewModel.processSalesTargets(targetList);
        renderSalesTargets(targetList);
    }

    private void showUserTargets(List<UserTargetDTO> targetList) {
        viewModel.processUserTargets(targetList);
        renderUserTargets(targetList);
    }

    private void showProductTargets(List<ProductSalesTargetDTO> targetList) {
        viewModel.processProductTargets(targetList);
        renderProductTargets(targetList);
    }

    private void showUserProductTargets(List<UserProductTargetDTO> targetList) {
        viewModel.processUserProductTargets(targetList);
        renderUserProductTargets(targetList);
    }

    private void showMiscProducts(List<MiscSalesTargetAchievementDTO> targetList) {
        viewModel.processMiscLineTargets(targetList);
        renderMiscLine(targetList);
    }

    private void showMiscTargets(List<MiscSalesTargetAchievementDTO> targetList) {
        viewModel.processMiscGroupTargets(targetList);
        renderMiscGroup(targetList);
    }

    private void showMiscUsers(List<MiscSalesTargetAchievementDTO> targetList) {
        viewModel.processMiscTypeTargets(targetList);
        renderMiscType(targetList);
    }

    private void showMiscSales(List<MiscSalesTargetAchievementDTO> targetList) {
        viewModel.processMiscBrandTargets(targetList);
        renderMiscBrand(targetList);
    }

    private void showMiscAchievements(List<MiscSalesTargetAchievementDTO> targetList) {
        viewModel.processMiscAchievements(targetList);
        renderMiscNamed(targetList);
    }

    private void showUserMisc(List<UserMiscTargetDTO> targetList) {
        viewModel.processUserMiscTargets(targetList);
        renderUserMisc(targetList);
    }

    /**
     * Rebuilds the market-level sales rows. The total label and each row's market name are styled
     * as blue underlined links: the row name drills into that market and the total pops back one
     * level. Only amounts are shown, never quantities.
     */
    private void renderSalesTargets(List<SalesTargetDTO> targetList) {
        binding.setIsEmpty(StringUtils2.isEmpty(targetList));
        Stack<MarketDTO> stack = viewModel.getSalesMarketStack().getValue();
        // hasParent follows the sales stack, so it is true only while at least one market has been
        // drilled into. For example, [A] gives true and an empty or null stack gives false.
        viewModel.setHasParent(stack != null && !stack.empty());
        // Old rows are removed before new ones are added, so repeated deliveries do not pile up
        // rows.
        binding.layoutTargets.removeAllViews();
        binding.tvTotal.setTextColor(getResources().getColor(R.color.colorTextBlue));
        binding.tvTotal.setPaintFlags(binding.tvTotal.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The listener is set again on each render and replaces the previous one. The total label
        // belongs to the fragment layout, not to a row.
        binding.tvTotal.setOnClickListener(view -> onTotalClicked(view));
        if(StringUtils2.isNotEmpty(targetList)) {
            Double target;
            Double achieved;
            for(SalesTargetDTO each: targetList) {
                if(each != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Rows are inflated with a null parent and without attaching, then added
                    // explicitly below. Layout parameters therefore come from layoutTargets when
                    // addView runs.
                    TargetListItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.target_list_item, null, false);
                    itemBinding.setMarket(each.getMarket());
                    target = null;
                    achieved = null;
                    // showPrimary true picks the primary amounts and false picks the secondary
                    // ones. For example, a row with primary 1000 and 750 and secondary 400 and 100
                    // shows 1000 and 750 when primary is chosen. If neither check passes, both
                    // values stay null.
                    if(StringUtils2.isTrue(viewModel.getShowPrimary().getValue())) {
                        target = each.getPrimaryTargetAmount();
                        achieved = each.getPrimaryAchievedAmount();
                    }else if(StringUtils2.isFalse(viewModel.getShowPrimary().getValue())) {
                        target = each.getSecondaryTargetAmount();
                        achieved = each.getSecondaryAchievedAmount();
                    }
                    itemBinding.setTarget(target);
                    itemBinding.setAchievement(achieved);
                    itemBinding.tvMarket.setTextColor(getResources().getColor(R.color.colorTextBlue));
                    itemBinding.tvMarket.setPaintFlags(itemBinding.tvMarket.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // The lambda captures this row's item, so each row drills into its own market.
                    itemBinding.tvMarket.setOnClickListener(view -> onSalesItemClicked(each, view));
                    binding.layoutTargets.addView(itemBinding.getRoot());
                }
            }
        }
    }

    /**
     * Clicks on a row's market name drill into that market.
     */
    private void onSalesItemClicked(SalesTargetDTO itemData, View v) {
    	selectMarket(itemData.getMarket());
    }
    
    /**
     * Sets the market before pushing and reloading, because openSolnoToTask and openMarketTask
     * read it to pick the level. If the fragment has no state, nothing is pushed and nothing
     * reloads.
     */
    private void selectMarket(MarketDTO market) {
    	if(viewModel.getSolnoToState() != null) {
			viewModel.getSolnoToState().setMarket(market);
			pushParentMarket(market);
			updateTabs();
		}
    }
    
    /**
     * Pops the current type's stack and makes the popped market's parent the current market before
     * reloading. With [A, B], the pop removes B and the market becomes A; a second pop removes A
     * and the market becomes null, so the user's own level is used. An empty or missing stack, or
     * a type other than 1 or 3, changes nothing.
     */
    private void popMarketStack() {
    	MarketDTO poped = null;
    	Integer position = viewModel.getType().getValue();
    	if(StringUtils2.isEqual(position, 1)) {
    		if(viewModel.getSalesMarketStack().getValue() != null && !viewModel.getSalesMarketStack().getValue().empty())
    			poped = viewModel.getSalesMarketStack().getValue().pop();
    	}else if(StringUtils2.isEqual(position, 3)) {
    		if(viewModel.getMiscMarketStack().getValue() != null && !viewModel.getMiscMarketStack().getValue().empty())
    			poped = viewModel.getMiscMarketStack().getValue().pop();
    	}
    	// The reload runs only when something was popped, so a tap on the total at the top level
    	// does nothing.
    	if(viewModel.getSolnoToState() != null && poped != null) {
    		viewModel.getSolnoToState().setMarket(poped.getParent());
			updateTabs();
    	}
    }

    /**
     * Wired to the total label in renderSalesTargets.
     */
    private void onTotalClicked(View v) {
        popMarketStack();
    }

    /**
     * Rows here set neither market nor product and have no click handler, so they cannot drill
     * down. Amounts only, chosen by showPrimary as in renderSalesTargets.
     */
    private void renderUserTargets(List<UserTargetDTO> targetList) {
        binding.setIsEmpty(StringUtils2.isEmpty(targetList));
        binding.layoutTargets.removeAllViews();
        if(StringUtils2.isNotEmpty(targetList)) {
            Double target;
            Double achieved;
            for(UserTargetDTO each: targetList) {
                if(each != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TargetListItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.target_list_item, null, false);
                    target = null;
                    achieved = null;
                    if(StringUtils2.isTrue(viewModel.getShowPrimary().getValue())) {
                        target = each.getPrimaryTargetAmount();
                        achieved = each.getPrimaryAchievedAmount();
                    }else if(StringUtils2.isFalse(viewModel.getShowPrimary().getValue())) {
                        target = each.getSecondaryTargetAmount();
                        achieved = each.getSecondaryAchievedAmount();
                    }
                    itemBinding.setTarget(target);
                    itemBinding.setAchievement(achieved);
                    binding.layoutTargets.addView(itemBinding.getRoot());
                }
            }
        }
    }

    /**
     * Each row shows its market and product. The value comes from a two-by-two choice: showPrimary
     * selects primary or secondary, and showQuantity true selects quantities instead of amounts.
     * For example, primary with quantity on shows the primary target and achieved quantities.
     */
    private void renderProductTargets(List<ProductSalesTargetDTO> targetList) {
        binding.setIsEmpty(StringUtils2.isEmpty(targetList));
        binding.layoutTargets.removeAllViews();
        if(StringUtils2.isNotEmpty(targetList)) {
            Double target;
            Double achieved;
            for(ProductSalesTargetDTO each: targetList) {
                if(each != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TargetListItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.target_list_item, null, false);
                    itemBinding.setMarket(each.getMarket());
                    itemBinding.setProduct(each.getProduct());
                    target = null;
                    achieved = null;
                    if(StringUtils2.isTrue(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getPrimaryTargetQuantity();
                            achieved = each.getPrimaryAchievedQuantity();
                        }else {
                            target = each.getPrimaryTargetAmount();
                            achieved = each.getPrimaryAchievedAmount();
                        }
                    }else if(StringUtils2.isFalse(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getSecondaryTargetQuantity();
                            achieved = each.getSecondaryAchievedQuantity();
                        }else {
                            target = each.getSecondaryTargetAmount();
                            achieved = each.getSecondaryAchievedAmount();
                        }
                    }
                    itemBinding.setTarget(target);
                    itemBinding.setAchievement(achieved);
                    binding.layoutTargets.addView(itemBinding.getRoot());
                }
            }
        }
    }

    /**
     * Each row shows only its product, with the same primary or secondary and quantity or amount
     * choice as renderProductTargets. target and achieved are reset for every row, so a null field
     * never carries over from the previous item.
     */
    private void renderUserProductTargets(List<UserProductTargetDTO> targetList) {
        binding.setIsEmpty(StringUtils2.isEmpty(targetList));
        binding.layoutTargets.removeAllViews();
        if(StringUtils2.isNotEmpty(targetList)) {
            Double target = null;
            Double achieved = null;
            for(UserProductTargetDTO each: targetList) {
                if(each != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TargetListItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.target_list_item, null, false);
                    itemBinding.setProduct(each.getProduct());
                    target = null;
                    achieved = null;
                    if(StringUtils2.isTrue(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getPrimaryTargetQuantity();
                            achieved = each.getPrimaryAchievedQuantity();
                        }else {
                            target = each.getPrimaryTargetAmount();
                            achieved = each.getPrimaryAchievedAmount();
                        }
                    }else if(StringUtils2.isFalse(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getSecondaryTargetQuantity();
                            achieved = each.getSecondaryAchievedQuantity();
                        }else {
                            target = each.getSecondaryTargetAmount();
                            achieved = each.getSecondaryAchievedAmount();
                        }
                    }
                    itemBinding.setTarget(target);
                    itemBinding.setAchievement(achieved);
                    binding.layoutTargets.addView(itemBinding.getRoot());
                }
            }
        }
    }

    /**
     * Rows get a title only when the item's misc type equals the PRODUCT_LINE name and a product
     * line is present. Any other type gives a null title. The market is cleared so no market name
     * shows.
     */
    private void renderMiscLine(List<MiscSalesTargetAchievementDTO> targetList) {
        binding.setIsEmpty(StringUtils2.isEmpty(targetList));
        binding.layoutTargets.removeAllViews();
        if(StringUtils2.isNotEmpty(targetList)) {
            Double target;
            Double achieved;
            for(MiscSalesTargetAchievementDTO each: targetList) {
                if(each != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TargetListItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.target_list_item, null, false);
                    itemBinding.setMarket(null);
                    String prodName = null;
                    if(StringUtils2.isEqualString(each.getMiscellaneousType(), ProductLevel.PRODUCT_LINE.name())) {
                        if(each.getProductLine() != null)
                            prodName = each.getProductLine().getName();
                    }
                    itemBinding.setTitle(prodName);
                    target = null;
                    achieved = null;
                    if(StringUtils2.isTrue(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getPrimaryTargetQuantity();
                            achieved = each.getPrimaryAchievedQuantity();
                        }else {
                            target = each.getPrimaryTargetAmount();
                            achieved = each.getPrimaryAchievedAmount();
                        }
                    }else if(StringUtils2.isFalse(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getSecondaryTargetQuantity();
                            achieved = each.getSecondaryAchievedQuantity();
                        }else {
                            target = each.getSecondaryTargetAmount();
                            achieved = each.getSecondaryAchievedAmount();
                        }
                    }
                    itemBinding.setTarget(target);
                    itemBinding.setAchievement(achieved);
                    binding.layoutTargets.addView(itemBinding.getRoot());
                }
            }
        }
    }

    /**
     * Same as renderMiscLine but for the PRODUCT_GROUP level. A mismatched type or missing group
     * leaves the title null.
     */
    private void renderMiscGroup(List<MiscSalesTargetAchievementDTO> targetList) {
        binding.setIsEmpty(StringUtils2.isEmpty(targetList));
        binding.layoutTargets.removeAllViews();
        if(StringUtils2.isNotEmpty(targetList)) {
            Double target;
            Double achieved;
            for(MiscSalesTargetAchievementDTO each: targetList) {
                if(each != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TargetListItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.target_list_item, null, false);
                    itemBinding.setMarket(null);
                    String prodName = null;
                    if(StringUtils2.isEqualString(each.getMiscellaneousType(), ProductLevel.PRODUCT_GROUP.name())) {
                        if(each.getProductGroup() != null)
                            prodName = each.getProductGroup().getName();
                    }
                    itemBinding.setTitle(prodName);
                    target = null;
                    achieved = null;
                    if(StringUtils2.isTrue(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getPrimaryTargetQuantity();
                            achieved = each.getPrimaryAchievedQuantity();
                        }else {
                            target = each.getPrimaryTargetAmount();
                            achieved = each.getPrimaryAchievedAmount();
                        }
                    }else if(StringUtils2.isFalse(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getSecondaryTargetQuantity();
                            achieved = each.getSecondaryAchievedQuantity();
                        }else {
                            target = each.getSecondaryTargetAmount();
                            achieved = each.getSecondaryAchievedAmount();
                        }
                    }
                    itemBinding.setTarget(target);
                    itemBinding.setAchievement(achieved);
                    binding.layoutTargets.addView(itemBinding.getRoot());
                }
            }
        }
    }

    /**
     * Same as renderMiscLine but for PRODUCT_TYPE. The name comes from getProductTypeName rather
     * than getName.
     */
    private void renderMiscType(List<MiscSalesTargetAchievementDTO> targetList) {
        binding.setIsEmpty(StringUtils2.isEmpty(targetList));
        binding.layoutTargets.removeAllViews();
        if(StringUtils2.isNotEmpty(targetList)) {
            Double target;
            Double achieved;
            for(MiscSalesTargetAchievementDTO each: targetList) {
                if(each != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TargetListItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.target_list_item, null, false);
                    itemBinding.setMarket(null);
                    String prodName = null;
                    if(StringUtils2.isEqualString(each.getMiscellaneousType(), ProductLevel.PRODUCT_TYPE.name())) {
                        if(each.getProductType() != null)
                            prodName = each.getProductType().getProductTypeName();
                    }
                    itemBinding.setTitle(prodName);
                    target = null;
                    achieved = null;
                    if(StringUtils2.isTrue(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getPrimaryTargetQuantity();
                            achieved = each.getPrimaryAchievedQuantity();
                        }else {
                            target = each.getPrimaryTargetAmount();
                            achieved = each.getPrimaryAchievedAmount();
                        }
                    }else if(StringUtils2.isFalse(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getSecondaryTargetQuantity();
                            achieved = each.getSecondaryAchievedQuantity();
                        }else {
                            target = each.getSecondaryTargetAmount();
                            achieved = each.getSecondaryAchievedAmount();
                        }
                    }
                    itemBinding.setTarget(target);
                    itemBinding.setAchievement(achieved);
                    binding.layoutTargets.addView(itemBinding.getRoot());
                }
            }
        }
    }

    /**
     * Same as renderMiscLine but for PRODUCT_BRAND. A mismatched type or missing brand leaves the
     * title null.
     */
    private void renderMiscBrand(List<MiscSalesTargetAchievementDTO> targetList) {
        binding.setIsEmpty(StringUtils2.isEmpty(targetList));
        binding.layoutTargets.removeAllViews();
        if(StringUtils2.isNotEmpty(targetList)) {
            Double target;
            Double achieved;
            for(MiscSalesTargetAchievementDTO each: targetList) {
                if(each != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TargetListItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.target_list_item, null, false);
                    itemBinding.setMarket(null);
                    String prodName = null;
                    if(StringUtils2.isEqualString(each.getMiscellaneousType(), ProductLevel.PRODUCT_BRAND.name())) {
                        if(each.getProductBrand() != null)
                            prodName = each.getProductBrand().getName();
                    }
                    itemBinding.setTitle(prodName);
                    target = null;
                    achieved = null;
                    if(StringUtils2.isTrue(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getPrimaryTargetQuantity();
                            achieved = each.getPrimaryAchievedQuantity();
                        }else {
                            target = each.getPrimaryTargetAmount();
                            achieved = each.getPrimaryAchievedAmount();
                        }
                    }else if(StringUtils2.isFalse(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getSecondaryTargetQuantity();
                            achieved = each.getSecondaryAchievedQuantity();
                        }else {
                            target = each.getSecondaryTargetAmount();
                            achieved = each.getSecondaryAchievedAmount();
                        }
                    }
                    itemBinding.setTarget(target);
                    itemBinding.setAchievement(achieved);
                    binding.layoutTargets.addView(itemBinding.getRoot());
                }
            }
        }
    }

    /**
     * Builds each title from the item's misc type: it finds the name for the matching product
     * level, then formats it as the level's display name, a colon and DialogUtil's display text
     * for that name. Values follow the same primary or secondary and quantity or amount choice as
     * the other lists.
     */
    private void renderUserMisc(List<UserMiscTargetDTO> targetList) {
        binding.setIsEmpty(StringUtils2.isEmpty(targetList));
        binding.layoutTargets.removeAllViews();
        if(StringUtils2.isNotEmpty(targetList)) {
            Double target;
            Double achieved;
            for(UserMiscTargetDTO each: targetList) {
                if(each != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TargetListItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.target_list_item, null, false);
                    String prodName = null;
                    String miscType = each.getMiscType();
                    if(StringUtils2.isEqualString(miscType, ProductLevel.PRODUCT_GROUP.name())) {
                        if(each.getProductGroup() != null)
                            prodName = each.getProductGroup().getName();
                    }else if(StringUtils2.isEqualString(miscType, ProductLevel.PRODUCT_TYPE.name())) {
                        if(each.getProductType() != null)
                            prodName = each.getProductType().getProductTypeName();
                    }else if(StringUtils2.isEqualString(miscType, ProductLevel.PRODUCT_BRAND.name())) {
                        if(each.getProductBrand() != null)
                            prodName = each.getProductBrand().getName();
                    }else if(StringUtils2.isEqualString(miscType, ProductLevel.PRODUCT_LINE.name())) {
                        if(each.getProductLine() != null)
                            prodName = each.getProductLine().getName();
                    }
                    // The title stays empty when the misc type is blank or ProductLevel.findByName
                    // returns no level. A null product name is still passed to
                    // DialogUtil.getDisplayText when a level is found.
                    String title = "";
                    if(StringUtils2.hasText(miscType)) {
                        ProductLevel productLevel = ProductLevel.findByName(miscType);
                        if(productLevel != null)
                            title = String.format("%s: %s", productLevel.getDisplayName(), DialogUtil.getDisplayText(context, prodName));
                    }

                    itemBinding.setTitle(title);
                    target = null;
                    achieved = null;
                    if(StringUtils2.isTrue(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getPrimaryTargetQuantity();
                            achieved = each.getPrimaryAchievedQuantity();
                        }else {
                            target = each.getPrimaryTargetAmount();
                            achieved = each.getPrimaryAchievedAmount();
                        }
                    }else if(StringUtils2.isFalse(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getSecondaryTargetQuantity();
                            achieved = each.getSecondaryAchievedQuantity();
                        }else {
                            target = each.getSecondaryTargetAmount();
                            achieved = each.getSecondaryAchievedAmount();
                        }
                    }
                    itemBinding.setTarget(target);
                    itemBinding.setAchievement(achieved);
                    binding.layoutTargets.addView(itemBinding.getRoot());
                }
            }
        }
    }

    /**
     * Builds the same level-prefixed titles as renderUserMisc and also shows each row's market as
     * a link that drills in through the misc market stack. No total link is set here, so popping
     * back is done only from the total label wired in renderSalesTargets.
     */
    private void renderMiscNamed(List<MiscSalesTargetAchievementDTO> targetList) {
        binding.setIsEmpty(StringUtils2.isEmpty(targetList));
        Stack<MarketDTO> stack = viewModel.getMiscMarketStack().getValue();
        // hasParent follows the misc stack here, while renderSalesTargets sets it from the sales
        // stack.
        viewModel.setHasParent(stack != null && !stack.empty());
        binding.layoutTargets.removeAllViews();
        if(StringUtils2.isNotEmpty(targetList)) {
            Double target;
            Double achieved;
            for(MiscSalesTargetAchievementDTO each: targetList) {
                if(each != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TargetListItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.target_list_item, null, false);
                    itemBinding.setMarket(each.getMarket());
                    String prodName = null;
                    String miscName = each.getMiscellaneousType();
                    if(StringUtils2.isEqualString(miscName, ProductLevel.PRODUCT_GROUP.name())) {
                        if(each.getProductGroup() != null)
                            prodName = each.getProductGroup().getName();
                    }else if(StringUtils2.isEqualString(miscName, ProductLevel.PRODUCT_TYPE.name())) {
                        if(each.getProductType() != null)
                            prodName = each.getProductType().getProductTypeName();
                    }else if(StringUtils2.isEqualString(miscName, ProductLevel.PRODUCT_BRAND.name())) {
                        if(each.getProductBrand() != null)
                            prodName = each.getProductBrand().getName();
                    }else if(StringUtils2.isEqualString(miscName, ProductLevel.PRODUCT_LINE.name())) {
                        if(each.getProductLine() != null)
                            prodName = each.getProductLine().getName();
                    }
                    String title = "";
                    if(StringUtils2.hasText(miscName)) {
                        ProductLevel productLevel = ProductLevel.findByName(miscName);
                        if(productLevel != null)
                            title = String.format("%s: %s", productLevel.getDisplayName(), DialogUtil.getDisplayText(context, prodName));
                    }

                    itemBinding.setTitle(title);
                    target = null;
                    achieved = null;
                    if(StringUtils2.isTrue(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getPrimaryTargetQuantity();
                            achieved = each.getPrimaryAchievedQuantity();
                        }else {
                            target = each.getPrimaryTargetAmount();
                            achieved = each.getPrimaryAchievedAmount();
                        }
                    }else if(StringUtils2.isFalse(viewModel.getShowPrimary().getValue())) {
                        if(StringUtils2.isTrue(viewModel.getShowQuantity().getValue())) {
                            target = each.getSecondaryTargetQuantity();
                            achieved = each.getSecondaryAchievedQuantity();
                        }else {
                            target = each.getSecondaryTargetAmount();
                            achieved = each.getSecondaryAchievedAmount();
                        }
                    }
                    itemBinding.setTarget(target);
                    itemBinding.setAchievement(achieved);
                    itemBinding.tvMarket.setTextColor(getResources().getColor(R.color.colorTextBlue));
                    itemBinding.tvMarket.setPaintFlags(itemBinding.tvMarket.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // Each row captures its own item, so a tap drills into that row's market.
                    itemBinding.tvMarket.setOnClickListener(view -> onMiscItemClicked(each, view));
                    binding.layoutTargets.addView(itemBinding.getRoot());
                }
            }
        }
    }

    /**
     * Passes the row's market to selectMarket, which on type 3 pushes it on the misc stack and
     * reloads through openMarketTask when the summary is on.
     */
    private void onMiscItemClicked(MiscSalesTargetAchievementDTO miscSalesTargetAchievementDTO, View view) {
    	selectMarket(miscSalesTargetAchievementDTO.getMarket());
    }
}
