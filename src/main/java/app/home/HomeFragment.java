/*
 * Builds the home screen as a fragment. It reads feature flags, roles and cached lists from a
 * SessionStore and turns them into a notice marquee, two banner sliders, an offers row, up to nine
 * service grids, a last-ten transactions strip and a slide-out menu. Each grid's build method
 * returns tiles in a fixed order, and its setup method binds an adapter and a click handler that
 * rebuilds the same list to turn a tapped position back into a tile id and a screen. The offers,
 * AEPS, refresh and logout requests all pass this fragment as their listener, so every reply
 * arrives in onResult, which first closes the shared progress dialog and then branches on the tag.
 * onCreate must run before onCreateView, because it creates the session, the listeners and the
 * progress dialog that the view code and the requests depend on.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.HomeTabAdapter;

import aeps.AepsRequest;

import bannerevents.BannerClickListener;

import banners.ImageResBanner;
import banners.SliderBanner;
import banners.UrlBanner;

import bannerslider.views.BannerSlider;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmerel.R;
import com.pelmerel.activity.AboutUsActivity;
import com.pelmerel.activity.BankDetailsActivity;
import com.pelmerel.activity.CashBackActivity;
import com.pelmerel.activity.ChangePasswordActivity;
import com.pelmerel.activity.ContactUsActivity;
import com.pelmerel.activity.CreateUserActivity;
import com.pelmerel.activity.CreditAndDebitActivity;
import com.pelmerel.activity.DownActivity;
import com.pelmerel.activity.DthTollfreeActivity;
import com.pelmerel.activity.DyanmicActivity;
import com.pelmerel.activity.ExpandableSocialListViewActivity;
import com.pelmerel.activity.JioBookingActivity;
import com.pelmerel.activity.KycPageActivity;
import com.pelmerel.activity.LoadMoneyActivity;
import com.pelmerel.activity.LoginActivity;
import com.pelmerel.activity.LoginDeviceActivity;
import com.pelmerel.activity.OperatorsActivity;
import com.pelmerel.activity.PancardActivity;
import com.pelmerel.activity.PaymentRequestActivity;
import com.pelmerel.activity.PolicyActivity;
import com.pelmerel.activity.PrepaidTollfreeActivity;
import com.pelmerel.activity.ReferActivity;
import com.pelmerel.activity.ReportServicesActivity;
import com.pelmerel.activity.ScanPayActivity;
import com.pelmerel.activity.SettingsActivity;
import com.pelmerel.activity.TransactionActivity;
import com.pelmerel.activity.UserListActivity;
import com.pelmerel.activity.UserPaymentRequestActivity;
import com.pelmerel.clare.clareactivity.ClareMoneyActivity;
import com.pelmerel.ekodmr.eko.MoneyActivity;
import com.pelmerel.ekosettlement.act.EkoSettlementActivity;
import com.pelmerel.ipaydmr.activity.MoneyIPayActivity;
import com.pelmerel.ipaykyc.KYCIPayActivity;
import com.pelmerel.micro.AepsReportActivity;
import com.pelmerel.model.Banner2Model;
import com.pelmerel.model.BannerModel;
import com.pelmerel.model.HomeTabBean;
import com.pelmerel.model.LastTenBean;
import com.pelmerel.model.RechargeBean;
import com.pelmerel.secure.ForgotMpinActivity;
import com.pelmerel.settlement.act.SettlementActivity;
import com.pelmerel.upiqrcode.UPIPayActivity;
import com.pelmerel.usingupi.activity.AcceptPaymentsActivity;
import com.pelmerel.usingupi.activity.UsingUPIActivity;
import com.pelmerel.usingupi.activity.UsingUPIClareActivity;
import com.pelmerel.usingupi.activity.UsingUPIPayuActivity;
import com.pelmerel.usingupi.activity.UsingUPIYesBankActivity;

import config.AppConstants;
import config.AppUtils;
import config.NetworkUtils;

import util.DateUtils;

import device.DeviceIdCallback;
import device.DeviceIdProvider;

import alert.DialogBuilder;

import image.ImageLoader;
import data.SharedData;

import in.co.eko.ekopay.EkoPayActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.FlowStep;
import listener.ResponseListener;

import logging.ErrorLogger;

import org.json.JSONObject;

import permissions.PermissionCallback;
import permissions.PermissionHelper;

import zb.SessionStore;

import app.api.CommissionApi;
import requests.LogoutRequest;
import requests.RefreshRequest;

import slidemenu.SlideMenu;

/**
 * Home screen: notice bar, banner sliders, offers row, service grids built from session flags, a
 * panel for dealer roles, the last-ten strip and the slide menu. Server results for all its
 * requests come back through onResult.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ResponseListener, FlowStep {
    /**
     * Tag used for every ErrorLogger and Log call in this class. The nested offers view holder
     * reads it through getLogTag so its errors are filed under the same tag.
     */
    public static final String TAG = "HomeFragment";
    public CoordinatorLayout coordinatorLayout;
    /**
     * Created in onCreate and read by every build method, every setup method, the click handlers
     * and both adapters. Any of them running before onCreate would find this field null and throw
     * inside its own try block.
     */
    public SessionStore session;
    public AppUtils preferences;
    /**
     * Shared by every setup method. Each one assigns its new adapter here, so after onCreateView
     * this holds only the last adapter built from a non-empty list. Setup runs in this order: add
     * money, AEPS, recharge, bill, utility, booking, DMT, social, then the panel for dealer roles.
     */
    public HomeTabAdapter tabAdapter;
    public OffersAdapter offersAdapter;
    public RecyclerView offersRecycler;

    public LastTenAdapter lastTenAdapter;
    public RecyclerView lastTenRecycler;

    /**
     * One dialog serves the whole fragment. startAeps and requestRefresh show it, and onResult
     * closes it before looking at the tag, whatever the tag is. The offers and logout requests
     * never show it, so their replies only pass through the dismiss guard.
     */
    public ProgressDialog progressDialog;
    /**
     * Both listener fields point at this fragment once onCreate has run. requestListener is the
     * object handed to every request's sendRequest call, so all replies route back to onResult.
     */
    public ResponseListener requestListener;
    /**
     * fallbackListener is notified after a SUCCESS reply in onResult, but only when
     * AppConstants.mainListener was non-null at the time onCreate ran.
     */
    public FlowStep uiListener, fallbackListener;

    public View rootView;
    public SlideMenu slideMenu;

    public GridView addMoneyGrid, aepsGrid, rechGrid, billGrid, utilityGrid, bookingGrid, dmtGrid, socialGrid, panelGrid;
    /**
     * Request code for the AEPS activity launched from the "100" branch of onResult.
     * onActivityResult ignores any result that carries a different code.
     */
    public int requestCode = 10923;
    /**
     * Holds the raw body of the last "100" reply. It starts as "0" and is overwritten before any
     * parsing, so the starting value is never parsed.
     */
    public String responseJson = "0";
    /**
     * This field and the nine after it keep the values read from the last successful "100" reply.
     * They are copied into the launch bundle under the same key names as in the JSON, and they
     * keep their values after that activity starts.
     */
    public String environment = "";
    public String product = "";
    public String secretKeyTimestamp = "";
    public String secretKey = "";
    public String developerKey = "";
    public String initiatorId = "";
    public String callbackUrl = "";
    public String userCode = "";
    public String initiatorLogoUrl = "";
    public String partnerName = "";


    public int count = 0;
    public TextView marqueeText;

    /**
     * Slider 1 shows SharedData.banners and slider 2 shows SharedData.banners2. Each slider falls
     * back to a single logo image when its list is empty.
     */
    public BannerSlider bannerSlider1, bannerSlider2;

    public TextView panelText;

    /**
     * Creates the fragment with no arguments bundle. All of its state comes from the session and
     * the shared data during onCreate and onCreateView.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    /**
     * Closes only when showing, so the call is safe in every branch of onResult.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Keeps a second request from calling show on a dialog that is already up, for example a
     * refresh tapped while an AEPS start is still waiting.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Requests the offers for the current token. No progress dialog is shown, and the result
     * arrives in onResult.
     */
    private void requestOffers() {
        try {
            // Connectivity is checked before anything is sent. When offline, the same "oops"
            // dialog used by the other requests is shown and no request goes out. Only the API
            // token and the app id are sent, and no progress dialog is shown.
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                Map<String, String> param = new HashMap<>();
                param.put(AppConstants.tokenKey, session.getApiToken());
                param.put(AppConstants.PARAM_APP_ID, AppConstants.APP_ID);
                CommissionApi.getInstance(getActivity()).sendRequest(requestListener, AppConstants.URL_OFFERS, param);
            } else {
                new DialogBuilder(getActivity(), 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            // Any exception is logged under TAG and swallowed, so a request that fails to start
            // leaves the screen as it was.
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens a dialog with no title bar whose title and HTML body come from the session at the
     * moment it is called. OffersViewHolder calls requestOffers just before this, but the dialog
     * is filled from whatever the session already holds when it opens.
     */
    private void showOffersDialog() {
        try {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Makes the window background transparent, so only the inflated offers layout is drawn
            // and the dialog's default frame is not.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);
            TextView title = dialog.findViewById(R.id.title);
            title.setText(session.getOfferTitle());

            WebView contentWebview = dialog.findViewById(R.id.content);
            // An initial scale of 1 percent combined with a wide viewport makes the WebView open
            // zoomed out to fit the page width. The built-in zoom controls then let the user zoom
            // in.
            contentWebview.setInitialScale(1);
            contentWebview.getSettings().setUseWideViewPort(true);
            contentWebview.setScrollbarFadingEnabled(true);
            contentWebview.setVerticalScrollBarEnabled(true);
            contentWebview.setHorizontalScrollBarEnabled(true);
            contentWebview.getSettings().setBuiltInZoomControls(true);
            // Loads the stored HTML with a null base URL, so any relative links or image paths in
            // the content have no site to resolve against.
            contentWebview.loadDataWithBaseURL(null, session.getOfferContent(), "text/html", "utf-8", null);
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden on the host activity's window. Because this changes the
        // activity window, the setting applies to the whole host and not only to this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // The session and preferences are built here, before onCreateView, because every build and
        // setup method reads session.
        session = new SessionStore(getActivity());
        preferences = new AppUtils(getActivity());
        requestListener = this;
        uiListener = this;
        // Other code can reach this fragment through the static AppConstants.currentFlowStep. Each
        // new HomeFragment overwrites the previous value here, and onDestroy clears it only while
        // it still points at this instance.
        AppConstants.currentFlowStep = this;
        // The main listener is read once, here. If AppConstants.mainListener is replaced later,
        // this field keeps the old one, while the LOGOUT branch of onResult reads the
        // static field each time.
        fallbackListener = AppConstants.mainListener;
        // The dialog is bound to the host activity, so it can only be shown while that activity is
        // alive.
        progressDialog = new ProgressDialog(getActivity());
        // Back cannot close the spinner; only onResult closes it.
        progressDialog.setCancelable(false);

        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        // The permission helper is a shared singleton; permissions are asked once. The same check
        // runs again in onRechargeResult.
        if (!permissionHelper.isPermissionGranted()) {
            // The request is made only when the helper reports no grant, so a user who already
            // granted is not asked again on each creation.
            permissionHelper.requestPermission(PermissionCallback.create(getActivity()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Let go of this fragment unless a newer one has taken its place.
        if (AppConstants.currentFlowStep == this) {
            AppConstants.currentFlowStep = null;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to the container, as a Fragment must do; the framework adds
        // the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorhome);

        marqueeText = rootView.findViewById(R.id.marqueetext);
        // The bar is shown only for a notice longer than one character: "" and "x" hide it, while
        // "<b>Hi</b>" shows it. Html.fromHtml renders the tags. Single-line mode and the selected
        // state are both needed for the TextView to scroll as a marquee.
        if (session.getNoticesHtml().length() > 1) {
            rootView.findViewById(R.id.notice).setVisibility(View.VISIBLE);
            marqueeText.setText(Html.fromHtml(session.getNoticesHtml()));
            marqueeText.setSingleLine(true);
            marqueeText.setSelected(true);
        } else {
            rootView.findViewById(R.id.notice).setVisibility(View.GONE);
        }

        bannerSlider1 = rootView.findViewById(R.id.banner_slider1);
        setupBanner1();

        offersRecycler = rootView.findViewById(R.id.offers_horizontal_recycler_view);
        // The offers row is horizontal and has one or two cards, depending on buildOffersList.
        offersAdapter = new OffersAdapter(buildOffersList());
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        // Fixed size lets the RecyclerView skip re-measuring itself when its adapter contents
        // change. This suits a row whose height the layout fixes.
        offersRecycler.setHasFixedSize(true);
        offersRecycler.setLayoutManager(mLayoutManager1);
        offersRecycler.setAdapter(offersAdapter);

        // Each grid field is assigned before its setup method runs, because setup reads that field
        // to attach the adapter. Swapping the two lines would leave the field null, and the
        // setup's catch would log the error.
        addMoneyGrid = rootView.findViewById(R.id.gridviewtab_addmoney);
        setupAddMoneyTab();

        aepsGrid = rootView.findViewById(R.id.gridviewtab_aeps);
        setupAepsTab();

        rechGrid = rootView.findViewById(R.id.gridviewtab_rech);
        setupRechargeTab();

        billGrid = rootView.findViewById(R.id.gridviewtab_bill);
        setupBillTab();

        utilityGrid = rootView.findViewById(R.id.gridviewtab_Utility);
        setupUtilityTab();

        bookingGrid = rootView.findViewById(R.id.gridviewtab_Booking);
        setupBookingTab();

        dmtGrid = rootView.findViewById(R.id.gridviewtab_dmt);
        setupDmtTab();

        socialGrid = rootView.findViewById(R.id.gridviewtab_social);
        setupSocialTab();

        // The dealer panel appears only for these four exact, case-sensitive role strings. Any
        // other role, such as "dealer" in lowercase, hides the whole panel section and leaves
        // panelText and panelGrid null.
        if (session.getRole().equals("Franchise") || session.getRole().equals("SDealer") || session.getRole().equals("MDealer") || session.getRole().equals("Dealer")) {
            panelText = rootView.findViewById(R.id.text_panel);
            // The heading is the outlet name followed by " Dashboard"; an outlet "North" gives
            // "North Dashboard".
            panelText.setText(session.getOutlet() + " Dashboard");
            panelGrid = rootView.findViewById(R.id.gridviewtab_panel);
            setupPanelTab();
        } else {
            rootView.findViewById(R.id.services_tab_panel).setVisibility(View.GONE);
        }

        // The second slider is set up after the panel, so an error in the panel setup (which is
        // caught there) does not stop it.
        bannerSlider2 = rootView.findViewById(R.id.banner_slider2);
        setupBanner2();

        lastTenRecycler = rootView.findViewById(R.id.lastten_horizontal_recycler_view);

        // The recycler gets an adapter here only when the session already holds last-ten data.
        // Otherwise it stays empty until a LAST result builds the adapter in onResult.
        if (!session.getLastTen().isEmpty()) {
            session.parseLastTen(session.getLastTen());
            lastTenAdapter = new LastTenAdapter(SharedData.lastTenList);
            RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            lastTenRecycler.setLayoutManager(mLayoutManager2);
            lastTenRecycler.setAdapter(lastTenAdapter);
        }


        // The slide menu gets the content container, a toggle view and an expand view. The start
        // mode value is passed through unchanged.
        slideMenu = new SlideMenu(requireActivity(), (ViewGroup) rootView.findViewById(R.id.slide_conten))
                .withStartMode(32)
                .withToggleView(rootView.findViewById(R.id.container_floating_menu))
                .withExpandView(rootView.findViewById(R.id.expand_container))
                .build();
        // The menu is hidden right after it is built, and only then is its container made visible,
        // so the container appears with the menu already closed.
        slideMenu.hide();
        rootView.findViewById(R.id.slide_conten).setVisibility(View.VISIBLE);

        // Every id registered below is handled in onClick. The listener is the fragment itself, so
        // each click goes through the same switch.
        rootView.findViewById(R.id.up).setOnClickListener(this);
        rootView.findViewById(R.id.down).setOnClickListener(this);
        rootView.findViewById(R.id.menu).setOnClickListener(this);
        rootView.findViewById(R.id.report).setOnClickListener(this);
        rootView.findViewById(R.id.favourite).setOnClickListener(this);
        rootView.findViewById(R.id.settings).setOnClickListener(this);

        rootView.findViewById(R.id.menu2).setOnClickListener(this);
        rootView.findViewById(R.id.report2).setOnClickListener(this);
        rootView.findViewById(R.id.favourite2).setOnClickListener(this);
        rootView.findViewById(R.id.settings2).setOnClickListener(this);

        rootView.findViewById(R.id.search_trans).setOnClickListener(this);
        rootView.findViewById(R.id.recharge_comm).setOnClickListener(this);

        rootView.findViewById(R.id.kyc).setOnClickListener(this);

        // The KYC entry is shown only when the flag is exactly "true". Inside that case, the
        // status mark is shown only for the exact status "APPROVED", so "Approved" or "PENDING"
        // hide it. When KYC is off, all three views are hidden.
        if (session.getKycEnabled().equals("true")) {
            rootView.findViewById(R.id.kyc).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.kyc_line).setVisibility(View.VISIBLE);
            if (session.getKycStatus().equals("APPROVED")) {
                rootView.findViewById(R.id.kyc_status).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.kyc_status).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.kyc).setVisibility(View.GONE);
            rootView.findViewById(R.id.kyc_line).setVisibility(View.GONE);
            rootView.findViewById(R.id.kyc_status).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.payment_req).setOnClickListener(this);

        // The payment request entry and its divider line appear together, and only when the pay
        // flag is exactly "true".
        if (session.getPay().equals("true")) {
            rootView.findViewById(R.id.payment_req).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.payment_req_line).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.payment_req).setVisibility(View.GONE);
            rootView.findViewById(R.id.payment_req_line).setVisibility(View.GONE);
        }

        // The side menu list is shown or hidden from the login response, not from a string flag
        // like the checks above.
        if (session.getLoginResponse().isEnablesidemenus()) {
            rootView.findViewById(R.id.hidelist).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.hidelist).setVisibility(View.GONE);
        }

        // When bottom menus are off, the buttons become INVISIBLE rather than GONE. They keep
        // their space in the layout, so the views around them do not shift.
        if (session.getLoginResponse().isEnablebottommenus()) {
            rootView.findViewById(R.id.report).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.favourite).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.settings).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.report2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.favourite2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.settings2).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.report).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.favourite).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.settings).setVisibility(View.INVISIBLE);

            rootView.findViewById(R.id.report2).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.favourite2).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.settings2).setVisibility(View.INVISIBLE);
        }

        rootView.findViewById(R.id.bank).setOnClickListener(this);
        rootView.findViewById(R.id.dth_tollfree).setOnClickListener(this);
        rootView.findViewById(R.id.prepaid_tollfree).setOnClickListener(this);

        rootView.findViewById(R.id.change_pass).setOnClickListener(this);
        rootView.findViewById(R.id.last_login_hist).setOnClickListener(this);
        rootView.findViewById(R.id.change_pin).setOnClickListener(this);

        rootView.findViewById(R.id.about_us).setOnClickListener(this);
        rootView.findViewById(R.id.contact_us).setOnClickListener(this);
        rootView.findViewById(R.id.terms).setOnClickListener(this);
        rootView.findViewById(R.id.privacy_pol).setOnClickListener(this);
        rootView.findViewById(R.id.refund_pol).setOnClickListener(this);
        rootView.findViewById(R.id.pay_terms).setOnClickListener(this);
        rootView.findViewById(R.id.logout).setOnClickListener(this);

        rootView.findViewById(R.id.logoutalldevices).setOnClickListener(this);

        // The view is returned with every section already filled or hidden. Later server replies
        // change it only through onResult and onRechargeResult.
        rootView.findViewById(R.id.last_refresh).setOnClickListener(this);

        return rootView;
    }

    /**
     * Builds the add-money list; when it has tiles, shows the section and binds the grid,
     * otherwise hides the section. buildAddMoneyTabs is called again on every tap, so a position
     * maps to the right tile only while the session flags still match those used when the adapter
     * was built.
     */
    public final void setupAddMoneyTab() {
        try {
            if (buildAddMoneyTabs().size() > 0) {
                rootView.findViewById(R.id.services_tab_addmoney).setVisibility(View.VISIBLE);
                tabAdapter = new HomeTabAdapter(getActivity(), buildAddMoneyTabs(), "");
                addMoneyGrid.setAdapter(tabAdapter);
                addMoneyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Example: with only tiles 904 and 901 enabled, the list is [904, 901], so
                        // tapping position 1 gives id 901 and opens LoadMoneyActivity.
                        int tabId = buildAddMoneyTabs().get(position).getId();
                        String title = buildAddMoneyTabs().get(position).getName();
                        if (tabId == 901) {
                            Intent i = new Intent(getActivity(), LoadMoneyActivity.class);
                            // Tiles 901 and 902 start their screens from the fragment and use the
                            // abc_anim_android_rl enter animation. Tiles 903 to 907 start from the
                            // activity and use slide_right.
                            startActivity(i);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (tabId == 902) {
                            Intent loadmoney = new Intent(getActivity(), UsingUPIActivity.class);
                            startActivity(loadmoney);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (tabId == 903) {
                            Intent loadmoney = new Intent(getActivity(), UsingUPIClareActivity.class);
                            getActivity().startActivity(loadmoney);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 904) {
                            Intent loadmoney = new Intent(getActivity(), AcceptPaymentsActivity.class);
                            getActivity().startActivity(loadmoney);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 905) {
                            Intent loadmoney = new Intent(getActivity(), ScanPayActivity.class);
                            getActivity().startActivity(loadmoney);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 906) {
                            Intent loadmoney = new Intent(getActivity(), UsingUPIYesBankActivity.class);
                            getActivity().startActivity(loadmoney);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 907) {
                            Intent loadmoney = new Intent(getActivity(), UsingUPIPayuActivity.class);
                            getActivity().startActivity(loadmoney);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                rootView.findViewById(R.id.services_tab_addmoney).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The try only covers building and binding. Code inside onItemClick runs later, on a
            // tap, and is outside this catch.
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Follows the same pattern as add money. Tile 1001 does not open a screen directly: startAeps
     * sends a request, and the AEPS screen opens only from onResult once the reply reports
     * success.
     */
    public final void setupAepsTab() {
        try {
            if (!buildAepsTabs().isEmpty()) {
                rootView.findViewById(R.id.services_tab_aeps).setVisibility(View.VISIBLE);
                tabAdapter = new HomeTabAdapter(getActivity(), buildAepsTabs(), "");
                aepsGrid.setAdapter(tabAdapter);
                aepsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Example: with AEPS on and settlement off, the list is [1001, 1004], so
                        // tapping position 1 opens the AEPS report screen.
                        int tabId = buildAepsTabs().get(position).getId();
                        String title = buildAepsTabs().get(position).getName();

                        if (tabId == 1001) {
                            startAeps();
                        } else if (tabId == 1002) {
                            Intent i = new Intent(getActivity(), SettlementActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 1003) {
                            Intent i = new Intent(getActivity(), EkoSettlementActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (tabId == 1004) {
                            Intent i = new Intent(getActivity(), AepsReportActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                rootView.findViewById(R.id.services_tab_aeps).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * When the list has tiles, the section keeps whatever visibility the layout gives it. An empty
     * list hides the section.
     */
    public final void setupRechargeTab() {
        try {
            if (buildRechargeTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildRechargeTabs(), "");
                rechGrid.setAdapter(tabAdapter);
                rechGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Ids 101 to 103 pass the tile's own label as the title. Ids 104 to 106
                        // take the title from string resources. Id 107 opens DyanmicActivity with
                        // a fixed provider code and an icon URL built from domain, icon path, a
                        // provider-name constant and ICON_EXTENSION, in that order.
                        int tabId = buildRechargeTabs().get(position).getId();
                        String title = buildRechargeTabs().get(position).getName();
                        // Example: with only prepaid and DTH enabled, the list is [101, 102], so
                        // tapping position 1 opens the operators screen with type DTH.
                        if (tabId == 100) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, AppConstants.TITLE_SPECIAL_RECHARGE);
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.TYPE_SPECIAL_RECHARGE);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 101) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, title);
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.PREPAID);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 102) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, title);
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.DTH);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 103) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, title);
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.DATACARD);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 104) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_FASTAG_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.FASTAG);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 105) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_CABLETV_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.CABLE_TV);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 106) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_WALLET_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.WALLET);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 107) {
                            // The provider name and the title both use the same constant that the
                            // icon URL is built from, so renaming that constant changes all three
                            // together.
                            Intent i = new Intent(getActivity(), DyanmicActivity.class);
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.WALLET);
                            i.putExtra(AppConstants.EXTRA_PROVIDER_CODE, "GLF");
                            i.putExtra(AppConstants.EXTRA_ICON_URL, session.getDomain() + session.getIcon() + AppConstants.GOOGLE_PLAY_PROVIDER + AppConstants.ICON_EXTENSION);
                            i.putExtra(AppConstants.EXTRA_PROVIDER_NAME, AppConstants.GOOGLE_PLAY_PROVIDER);
                            i.putExtra(AppConstants.EXTRA_TITLE, AppConstants.GOOGLE_PLAY_PROVIDER);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                rootView.findViewById(R.id.services_tab_rech).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Every bill tile opens OperatorsActivity; only the title resource and the type constant
     * change. Adding a bill type needs a flag check in buildBillTabs and a branch here that uses
     * the same id.
     */
    public final void setupBillTab() {
        try {
            if (buildBillTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildBillTabs(), "");
                billGrid.setAdapter(tabAdapter);
                billGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Example: with electricity and water enabled, the list is [204, 206], so
                        // position 0 opens the operators screen with type ELECTRICITY.
                        int tabId = buildBillTabs().get(position).getId();
                        String title = buildBillTabs().get(position).getName();
                        if (tabId == 201) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_POSTPAID_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.POSTPAID);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 202) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_LANDLINE_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.LANDLINE);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 203) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_BROADBAND_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.BROADBAND);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 204) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_ELECTRICITY_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.ELECTRICITY);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 205) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_GAS_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.GAS);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 206) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_WATER_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.WATER);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                rootView.findViewById(R.id.services_tab_bill).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Same pattern as the bill tab. Most branches open OperatorsActivity with a resource title and
     * a type constant; two branches differ.
     */
    public final void setupUtilityTab() {
        try {
            if (buildUtilityTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildUtilityTabs(), "");
                utilityGrid.setAdapter(tabAdapter);
                utilityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Example: with insurance and loan enabled, the list is [299, 301], so
                        // tapping position 1 opens the operators screen typed LOAN.
                        int tabId = buildUtilityTabs().get(position).getId();
                        String title = buildUtilityTabs().get(position).getName();
                        if (tabId == 298) {
                            // Builds the same launch as recharge tile 107, but with a different
                            // fixed provider code.
                            Intent i = new Intent(getActivity(), DyanmicActivity.class);
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.WALLET);
                            i.putExtra(AppConstants.EXTRA_PROVIDER_CODE, "999");
                            i.putExtra(AppConstants.EXTRA_ICON_URL, session.getDomain() + session.getIcon() + AppConstants.GOOGLE_PLAY_PROVIDER + AppConstants.ICON_EXTENSION);
                            i.putExtra(AppConstants.EXTRA_PROVIDER_NAME, AppConstants.GOOGLE_PLAY_PROVIDER);
                            i.putExtra(AppConstants.EXTRA_TITLE, AppConstants.GOOGLE_PLAY_PROVIDER);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 299) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_INSURANCE_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.INSURANCE);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 300) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            // Here the same constant is passed as both the title and the type.
                            i.putExtra(AppConstants.EXTRA_TITLE, AppConstants.TYPE_GENERAL_BILL);
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.TYPE_GENERAL_BILL);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 301) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_LOAN_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.LOAN);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 302) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.CLUB);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 303) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_CREDITCARD_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.CREDIT_CARD);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 304) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_EDUCATIONFEES_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.EDUCATION_FEES);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 305) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.HEALTH_INSURANCE);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 306) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_HOSPITAL_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.HOSPITAL);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 307) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.HOUSING_SOCIETY);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 308) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_LIFEINSURANCE_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.LIFE_INSURANCE);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 309) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_LPGGAS_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.LPG_GAS);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 310) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.MUNICIPAL_SERVICES);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 311) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.MUNICIPAL_TAXES);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 312) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_MUTUALFUND_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.MUTUAL_FUND);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 313) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.SUBSCRIPTION_FEES);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                rootView.findViewById(R.id.services_tab_Utility).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Id 401 opens the operators list with a connection type. Ids 403 and 404 open their own
     * screens with no extras.
     */
    public final void setupBookingTab() {
        try {
            if (buildBookingTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildBookingTabs(), "");
                bookingGrid.setAdapter(tabAdapter);
                bookingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Example: with only the PAN card and booking flags on, the list is [403,
                        // 404], so position 0 opens PancardActivity.
                        int tabId = buildBookingTabs().get(position).getId();
                        String title = buildBookingTabs().get(position).getName();
                        if (tabId == 401) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources()
                                    .getString(R.string.TITLE_DTH_CONN_HOME));
                            i.putExtra(AppConstants.EXTRA_TYPE, AppConstants.DTH_CONNECTION);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 403) {
                            Intent i = new Intent(getActivity(), PancardActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 404) {
                            Intent i = new Intent(getActivity(), JioBookingActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                rootView.findViewById(R.id.services_tab_Booking).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Sets up the money-transfer grid. Ids 1101 and 1106 open the same money activity and differ
     * only in the DMR type stored in the session first.
     */
    public final void setupDmtTab() {
        try {
            if (buildDmtTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildDmtTabs(), "");
                dmtGrid.setAdapter(tabAdapter);
                dmtGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        int tabId = buildDmtTabs().get(position).getId();
                        String title = buildDmtTabs().get(position).getName();
                        if (tabId == 1101) {

                            // The DMR type is written to the session before any screen starts, on
                            // every branch of this tile.
                            HomeFragment.getSession(HomeFragment.this).setDmrType(AppConstants.DMR_TYPE_IPAY);

                            // With KYC mandatory and approved, the money screen opens. With KYC
                            // mandatory and not approved, the KYC screen opens instead. With KYC
                            // not mandatory, the money screen opens whatever the approval state.
                            if (HomeFragment.getSession(HomeFragment.this).getLoginResponse().isIpaydmrkycmandatory()) {
                                if (HomeFragment.getSession(HomeFragment.this).getLoginResponse().isIsipaykycapproved()) {
                                    Intent i = new Intent(getActivity(), MoneyIPayActivity.class);
                                    getActivity().startActivity(i);
                                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                } else {
                                    Intent i = new Intent(getActivity(), KYCIPayActivity.class);
                                    getActivity().startActivity(i);
                                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }
                            } else {
                                Intent i = new Intent(getActivity(), MoneyIPayActivity.class);
                                getActivity().startActivity(i);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            }

                        } else if (tabId == 1106) {

                            // The type is stored before the start call, and the KYC checks used by
                            // 1101 are skipped for this tile.
                            HomeFragment.getSession(HomeFragment.this).setDmrType(AppConstants.DMR_TYPE_PPI);

                            Intent i = new Intent(getActivity(), MoneyIPayActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (tabId == 1102) {
                            Intent i = new Intent(getActivity(), MoneyActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 1103) {
                            Intent i = new Intent(getActivity(), ClareMoneyActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 1104) {
                            Intent i = new Intent(getActivity(), UPIPayActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 1105) {
                            Intent i = new Intent(getActivity(), ScanPayActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                rootView.findViewById(R.id.services_tab_dmt).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Sets up the grid for dealer roles. It runs only for the four roles accepted in onCreateView,
     * so panelGrid is set whenever this method runs.
     */
    public final void setupPanelTab() {
        try {
            if (buildPanelTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildPanelTabs(), "");
                panelGrid.setAdapter(tabAdapter);
                panelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        int tabId = buildPanelTabs().get(position).getId();
                        String title = buildPanelTabs().get(position).getName();
                        // Ids 1701 and 1702 pass an empty EXTRA_USER. Ids 1708, 1703, 1704 and
                        // 1705 open the same list screen and differ only in the EXTRA_ROLE string.
                        if (tabId == 1701) {
                            Intent i = new Intent(getActivity(), CreateUserActivity.class);
                            i.putExtra(AppConstants.EXTRA_USER, "");
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (tabId == 1702) {
                            Intent i = new Intent(getActivity(), CreditAndDebitActivity.class);
                            i.putExtra(AppConstants.EXTRA_USER, "");
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (tabId == 1708) {
                            Intent i = new Intent(getActivity(), UserListActivity.class);
                            i.putExtra(AppConstants.EXTRA_ROLE, "SDealer");
                            startActivity(i);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (tabId == 1703) {
                            Intent i = new Intent(getActivity(), UserListActivity.class);
                            i.putExtra(AppConstants.EXTRA_ROLE, "MDealer");
                            startActivity(i);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (tabId == 1704) {
                            Intent i = new Intent(getActivity(), UserListActivity.class);
                            i.putExtra(AppConstants.EXTRA_ROLE, "Dealer");
                            startActivity(i);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (tabId == 1705) {
                            Intent i = new Intent(getActivity(), UserListActivity.class);
                            i.putExtra(AppConstants.EXTRA_ROLE, "Vendor");
                            startActivity(i);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (tabId == 1706) {
                            Intent i = new Intent(getActivity(), UserPaymentRequestActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (tabId == 1707) {
                            Intent i = new Intent(getActivity(), DownActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                rootView.findViewById(R.id.services_tab_panel).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * The social grid has all four tiles or none. Each tile opens an ACTION_VIEW intent on a
     * constant URL, so the system chooses the app or browser that handles it.
     */
    public final void setupSocialTab() {
        try {
            if (buildSocialTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildSocialTabs(), "");
                socialGrid.setAdapter(tabAdapter);
                socialGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        int tabId = buildSocialTabs().get(position).getId();
                        String title = buildSocialTabs().get(position).getName();
                        if (tabId == 1201) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(AppConstants.YOUTUBE_URL));
                            startActivity(i);
                        } else if (tabId == 1202) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(AppConstants.TELEGRAM_URL));
                            startActivity(i);
                        } else if (tabId == 1204) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(AppConstants.FACEBOOK_URL));
                            startActivity(i);
                        } else if (tabId == 1203) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(AppConstants.INSTAGRAM_URL));
                            startActivity(i);
                        }
                    }
                });
            } else {
                rootView.findViewById(R.id.services_tab_social).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }

    public final void setupBanner1() {
        try {
            // Example of the URL rewrite: "a b.png" becomes "a%20b.png". Only spaces are encoded;
            // any other characters are passed through unchanged.
            List<SliderBanner> barBanner = new ArrayList<>();
            if (!SharedData.banners.isEmpty()) {
                for (int i = 0; i < SharedData.banners.size(); i++) {
                    // Each entry is cast to BannerModel, so SharedData.banners must hold only that
                    // type or the cast throws and the slider is left unset.
                    barBanner.add(new UrlBanner(((BannerModel) SharedData.banners.get(i)).getBannerurl().replaceAll(" ", "%20")));
                }
            } else {
                barBanner.add(new ImageResBanner(R.drawable.logo));
            }
            bannerSlider1.setBanners(barBanner);
            bannerSlider1.setOnBannerClickListener(new BannerClickListener() {
                @Override
                public void onBannerClick(int position) {

                }
            });
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    public final void setupBanner2() {
        try {
            List<SliderBanner> barBanner = new ArrayList<>();
            if (!SharedData.banners2.isEmpty()) {
                for (int i = 0; i < SharedData.banners2.size(); i++) {
                    // Same as the first slider, but the entries are cast to Banner2Model and read
                    // from SharedData.banners2.
                    barBanner.add(new UrlBanner(((Banner2Model) SharedData.banners2.get(i)).getBannerurl().replaceAll(" ", "%20")));
                }
            } else {
                barBanner.add(new ImageResBanner(R.drawable.logo));
            }
            bannerSlider2.setBanners(barBanner);
            bannerSlider2.setOnBannerClickListener(new BannerClickListener() {
                @Override
                public void onBannerClick(int position) {

                }
            });
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onRechargeResult(SessionStore session, RechargeBean recharge, String status, String response) {
        try {
            if (status.equals("SETPG")) {
                // Rebuilding sets a new adapter on the grid and shows the section again when an
                // earlier, empty build hid it. The same holds for the AEPS rebuild below.
                setupAddMoneyTab();
            }
            // Each status value is checked on its own. Any other value only makes sure the
            // permission helper is initialised.
            if (status.equals("SETAEPS")) {
                setupAepsTab();
            }

            // The grant check repeats here on every status, so a permission still missing is asked
            // for again whenever this callback runs.
            PermissionHelper permissionHelper = PermissionHelper.getInstance();
            if (!permissionHelper.isPermissionGranted()) {
                permissionHelper.requestPermission(PermissionCallback.create(getActivity()));
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }


    /**
     * Only results for requestCode are handled; these come from the AEPS activity started in
     * onResult. RESULT_OK logs the "result" extra when AppConstants.DEBUG is on, and a cancelled
     * result changes nothing on screen.
     */
    @Override
    public void onActivityResult(int requestCodes, int resultCode, Intent data) {
        try {
            if (requestCodes == requestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("result");
                    if (AppConstants.DEBUG)
                        Log.e(TAG, result.toString());

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (data != null) {
                        String result = data.getStringExtra("result");
                        if (result != null) {
                            result.equalsIgnoreCase("");
                        }
                    }

                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    public void startAeps() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                // The message is set before show, so the dialog does not carry over the refresh
                // text left by an earlier requestRefresh.
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();
                Map<String, String> param = new HashMap<>();
                param.put(AppConstants.tokenKey, session.getApiToken());
                param.put(AppConstants.PARAM_APP_ID, AppConstants.APP_ID);
                // The result comes to onResult. Its "100" branch is the one that opens
                // EkoPayActivity with the values in the response.
                AepsRequest.getInstance(getActivity()).sendRequest(requestListener, AppConstants.URL_AEPS, param);
            } else {
                new DialogBuilder(getActivity(), 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * One handler serves every click registered in onCreateView and dispatches on view id. Paired
     * ids share a case, so menu and up both open the slide menu, and menu2 and down both close it.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.menu:
                case R.id.up:
                    slideMenu.show();
                    break;
                case R.id.menu2:
                case R.id.down:
                    slideMenu.hide();
                    break;
                case R.id.settings2:
                case R.id.settings:
                    // Settings starts and then finishes the host activity, so pressing back from
                    // settings does not return to this screen.
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.report:
                case R.id.report2:
                    Intent reportIntent = new Intent(getActivity(), ReportServicesActivity.class);
                    getActivity().startActivity(reportIntent);
                    break;
                case R.id.favourite:
                case R.id.favourite2:
                    // The link is the domain, then the certificate path, then "?uid=" and the user
                    // id. With domain "D", path "/cert" and id 42, it gives "D/cert?uid=42", which
                    // the system opens with a viewer of its choice.
                    Intent certificateIntent = new Intent(Intent.ACTION_VIEW);
                    certificateIntent.setData(Uri.parse(session.getDomain() + session.getLoginResponse().getCertificateurl() + "?uid=" + session.getLoginResponse().getUserid()));
                    getActivity().startActivity(certificateIntent);
                    break;
                case R.id.search_trans:
                    requireActivity().startActivity(new Intent(getActivity(), TransactionActivity.class));
                    break;
                case R.id.recharge_comm:
                    Intent recommission = new Intent(getActivity(), ExpandableSocialListViewActivity.class);
                    requireActivity().startActivity(recommission);
                    break;

                case R.id.kyc:
                    Intent veryfyaccount = new Intent(getActivity(), KycPageActivity.class);
                    // The logout mode is passed as the string "false", so the KYC screen shows no logout.
                    veryfyaccount.putExtra(AppConstants.EXTRA_LOGOUT_MODE, "false");
                    getActivity().startActivity(veryfyaccount);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                case R.id.payment_req:
                    Intent payment = new Intent(getActivity(), PaymentRequestActivity.class);
                    requireActivity().startActivity(payment);
                    break;

                case R.id.change_pass:
                    Intent changePassIntent = new Intent(getActivity(), ChangePasswordActivity.class);
                    requireActivity().startActivity(changePassIntent);
                    break;
                case R.id.last_login_hist:
                    Intent loginHistoryIntent = new Intent(getActivity(), LoginDeviceActivity.class);
                    requireActivity().startActivity(loginHistoryIntent);
                    break;
                case R.id.change_pin:
                    Intent fmpin = new Intent(getActivity(), ForgotMpinActivity.class);
                    requireActivity().startActivity(fmpin);
                    break;
                case R.id.bank:
                    Intent bankIntent = new Intent(getActivity(), BankDetailsActivity.class);
                    requireActivity().startActivity(bankIntent);
                    break;
                case R.id.dth_tollfree:
                    Intent dthIntent = new Intent(getActivity(), DthTollfreeActivity.class);
                    requireActivity().startActivity(dthIntent);
                    break;
                case R.id.prepaid_tollfree:
                    Intent prepaidIntent = new Intent(getActivity(), PrepaidTollfreeActivity.class);
                    requireActivity().startActivity(prepaidIntent);
                    break;
                case R.id.about_us:
                    Intent aboutIntent = new Intent(getActivity(), AboutUsActivity.class);
                    requireActivity().startActivity(aboutIntent);
                    break;
                case R.id.contact_us:
                    Intent contactIntent = new Intent(getActivity(), ContactUsActivity.class);
                    requireActivity().startActivity(contactIntent);
                    break;
                case R.id.terms:
                    Intent termsIntent = new Intent(getActivity(), PolicyActivity.class);
                    // Each policy page opens PolicyActivity with a title resource and a URL made
                    // from the files domain plus a fixed path. This branch uses
                    // "/terms-conditions".
                    termsIntent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.title_nav_term));
                    termsIntent.putExtra(AppConstants.EXTRA_URL, session.getFilesDomain() + "/terms-conditions");
                    getActivity().startActivity(termsIntent);
                    break;
                case R.id.privacy_pol:
                    Intent pri = new Intent(getActivity(), PolicyActivity.class);
                    pri.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.title_nav_privacy_policy));
                    pri.putExtra(AppConstants.EXTRA_URL, session.getFilesDomain() + "/privacy-policy");
                    getActivity().startActivity(pri);
                    break;
                case R.id.refund_pol:
                    Intent ref = new Intent(getActivity(), PolicyActivity.class);
                    ref.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.title_nav_refund_policy));
                    ref.putExtra(AppConstants.EXTRA_URL, session.getFilesDomain() + "/refund-policy");
                    getActivity().startActivity(ref);
                    break;

                case R.id.pay_terms:
                    Intent delPol = new Intent(getActivity(), PolicyActivity.class);
                    delPol.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.title_nav_delete_policy));
                    delPol.putExtra(AppConstants.EXTRA_URL, session.getFilesDomain() + "/deletemyaccount");
                    getActivity().startActivity(delPol);
                    break;
                case R.id.logout:
                    // The menu is hidden before the device id lookup. The logout request is sent
                    // only from the callback and only for a non-empty id, so an empty id ends the
                    // tap with no request and no message.
                    slideMenu.hide();
                    DeviceIdProvider.fetch(getActivity(), new DeviceIdCallback() {
                        @Override
                        public void onResult(String uuid, String name, String platform) {
                            if (uuid.length() > 0) {
                                logoutSession(uuid, false);
                            }
                        }
                    });
                    break;
                case R.id.logoutalldevices:
                    // Same flow as logout, but passes true so that logoutSession uses the
                    // logout-all URL.
                    slideMenu.hide();
                    DeviceIdProvider.fetch(getActivity(), new DeviceIdCallback() {
                        @Override
                        public void onResult(String uuid, String name, String platform) {
                            if (uuid.length() > 0) {
                                logoutSession(uuid, true);
                            }
                        }
                    });
                    break;


                case R.id.last_refresh:
                    // Shows the progress dialog and asks the server to refresh. A SUCCESS reply
                    // re-evaluates the notice bar in onResult.
                    requestRefresh();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the token, the device id and the app id, and isAll chooses the logout-all URL. No
     * progress dialog is shown. A "LOGOUT" reply in onResult resets the session and notifies
     * AppConstants.mainListener.
     */
    public void logoutSession(String uuid, boolean isAll) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                Map<String, String> param = new HashMap<>();
                param.put(AppConstants.tokenKey, session.getApiToken());
                param.put(AppConstants.KEY_DEVICE_ID, uuid);
                param.put(AppConstants.PARAM_APP_ID, AppConstants.APP_ID);
                if (isAll) {
                    LogoutRequest.getInstance(getActivity()).sendRequest(requestListener, AppConstants.URL_LOGOUT_ALL, param);
                } else {
                    LogoutRequest.getInstance(getActivity()).sendRequest(requestListener, AppConstants.URL_LOGOUT, param);
                }

            } else {
                new DialogBuilder(getActivity(), 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Collects add-money tiles in a fixed order: 904, 907, 901, 902, 903, 906. The first needs the
     * QR-code flag and the rest need the native flag, and each also needs its own key in the
     * session's native API set. An exception ends the build and returns the tiles added so far.
     */
    public List<HomeTabBean> buildAddMoneyTabs() {
        List<HomeTabBean> list = new ArrayList<>();
        try {
            if (session.getShowQrCode().equals("true")) {
                if (session.hasUpiNativeApi("iciciqr")) {
                    list.add(new HomeTabBean(904, R.drawable.sms_qrcode, getResources().getString(R.string.upiqrcode_add_money), "904"));
                }
            }
            if (session.getNative().equals("true")) {
                if (session.hasUpiNativeApi("payumoney")) {
                    // Labels for these tiles come from session settings with "\n" appended, so the
                    // grid cell shows an extra empty line under the name.
                    list.add(new HomeTabBean(907, R.drawable.sms_upi, session.getSetting().getPayumoney() + "\n", "907"));
                }
            }
            if (session.getNative().equals("true")) {
                if (session.hasUpiNativeApi("native")) {
                    list.add(new HomeTabBean(901, R.drawable.sms_upi, session.getSetting().getNativeupi() + "\n", "901"));
                }
            }
            if (session.getNative().equals("true")) {
                if (session.hasUpiNativeApi("icici")) {
                    list.add(new HomeTabBean(902, R.drawable.sms_iciciupi, session.getSetting().getIcici() + "\n", "902"));
                }
            }
            if (session.getNative().equals("true")) {
                if (session.hasUpiNativeApi("lordafen")) {
                    list.add(new HomeTabBean(903, R.drawable.sms_upi, session.getSetting().getLordafen() + "\n", "903"));
                }
            }


            if (session.getNative().equals("true")) {
                if (session.hasUpiNativeApi("yesbank")) {
                    list.add(new HomeTabBean(906, R.drawable.sms_yesbankupi, session.getSetting().getYesbank() + "\n", "906"));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
        return list;
    }

    /**
     * Recharge tiles come out in the order 101, 102, 103, 104, 105, 107. The string flags must
     * equal "true" exactly; the last tile reads a boolean from the login response.
     */
    public List<HomeTabBean> buildRechargeTabs() {
        List<HomeTabBean> list = new ArrayList<>();
        try {
            if (session.getPrepaid().equals("true")) {
                list.add(new HomeTabBean(101, R.drawable.sms_prepaid, getResources().getString(R.string.MOBILE_HOME), "101"));
            }
            if (session.getDth().equals("true")) {
                list.add(new HomeTabBean(102, R.drawable.sms_dish, getResources().getString(R.string.DTH_HOME), "102"));
            }
            if (session.getDatacard().equals("true")) {
                list.add(new HomeTabBean(103, R.drawable.sms_datacard, getResources().getString(R.string.DATACARD_HOME), "103"));
            }
            if (session.getEnableFastag().equals("true")) {
                list.add(new HomeTabBean(104, R.drawable.sms_fastag, getResources().getString(R.string.fastag_HOME), "104"));
            }
            if (session.getEnableCableTv().equals("true")) {
                list.add(new HomeTabBean(105, R.drawable.sms_cabeltv, getResources().getString(R.string.cabletv_HOME), "105"));
            }

            if (session.getLoginResponse().isEnablegoogleplayrecharge()) {
                list.add(new HomeTabBean(107, R.drawable.sms_playstore, AppConstants.GOOGLE_PLAY_TITLE, "107"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
        return list;
    }

    /**
     * Builds the AEPS tiles in the order 1001, 1003, 1004. One flag controls both 1001 and 1004,
     * so they appear or vanish together, and 1003 has its own settlement flag.
     */
    public List<HomeTabBean> buildAepsTabs() {
        List<HomeTabBean> list = new ArrayList<>();
        try {
            if (session.getEnableAeps().equals("true")) {
                list.add(new HomeTabBean(1001, R.drawable.sms_aeps, getResources().getString(R.string.aeps_line), "1001"));
            }

            if (session.getEnableEkoSettlement().equals("true")) {
                list.add(new HomeTabBean(1003, R.drawable.sms_aeps_settlement, getResources().getString(R.string.settlement), "1003"));
            }

            if (session.getEnableAeps().equals("true")) {
                list.add(new HomeTabBean(1004, R.drawable.sms_aeps_report, getResources().getString(R.string.aeps_report), "1004"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
        return list;
    }

    /**
     * Bill tiles come out in the order 201 to 206, each gated by its own flag being exactly
     * "true".
     */
    public List<HomeTabBean> buildBillTabs() {
        List<HomeTabBean> list = new ArrayList<>();
        try {
            if (session.getPostpaid().equals("true")) {
                list.add(new HomeTabBean(201, R.drawable.sms_postpaid, getResources().getString(R.string.POSTPAID_HOME), "201"));
            }
            if (session.getLandline().equals("true")) {
                list.add(new HomeTabBean(202, R.drawable.sms_landline, getResources().getString(R.string.LANDLINE_HOME), "202"));
            }
            if (session.getBroadband().equals("true")) {
                list.add(new HomeTabBean(203, R.drawable.sms_broadband, getResources().getString(R.string.BROADBAND_HOME), "203"));
            }
            if (session.getElectricity().equals("true")) {
                list.add(new HomeTabBean(204, R.drawable.sms_elect, getResources().getString(R.string.ELECTRICITY_HOME), "204"));
            }
            if (session.getGas().equals("true")) {
                list.add(new HomeTabBean(205, R.drawable.sms_gas, getResources().getString(R.string.GAS_HOME), "205"));
            }
            if (session.getWaterBill().equals("true")) {
                list.add(new HomeTabBean(206, R.drawable.sms_water, getResources().getString(R.string.WATER_HOME), "206"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
        return list;
    }

    /**
     * Utility tiles come out in the order 299, then 301 to 313, each gated by its own flag being
     * exactly "true".
     */
    public List<HomeTabBean> buildUtilityTabs() {
        List<HomeTabBean> list = new ArrayList<>();
        try {
            if (session.getInsurance().equals("true")) {
                list.add(new HomeTabBean(299, R.drawable.app_insu, getResources().getString(R.string.INSURANCE_HOME), "299"));
            }
            if (session.getEnableLoan().equals("true")) {
                list.add(new HomeTabBean(301, R.drawable.app_loan, getResources().getString(R.string.loan_HOME), "301"));
            }
            if (session.getEnableClubs().equals("true")) {
                list.add(new HomeTabBean(302, R.drawable.app_club, getResources().getString(R.string.clubsandassociations_HOME), "302"));
            }
            if (session.getEnableCreditCard().equals("true")) {
                list.add(new HomeTabBean(303, R.drawable.app_credit, getResources().getString(R.string.creditcard_HOME), "303"));
            }
            if (session.getEnableEducationFees().equals("true")) {
                list.add(new HomeTabBean(304, R.drawable.app_education, getResources().getString(R.string.educationfees_HOME), "304"));
            }
            if (session.getEnableHealthInsurance().equals("true")) {
                list.add(new HomeTabBean(305, R.drawable.app_health, getResources().getString(R.string.healthinsurance_HOME), "305"));
            }
            if (session.getEnableHospital().equals("true")) {
                list.add(new HomeTabBean(306, R.drawable.app_hospital, getResources().getString(R.string.hospital_HOME), "306"));
            }
            if (session.getEnableHousingSociety().equals("true")) {
                list.add(new HomeTabBean(307, R.drawable.app_housing_society, getResources().getString(R.string.housingsociety_HOME), "307"));
            }
            if (session.getEnableLifeInsurance().equals("true")) {
                list.add(new HomeTabBean(308, R.drawable.app_life_insurance, getResources().getString(R.string.lifeinsurance_HOME), "308"));
            }
            if (session.getEnableLpgGas().equals("true")) {
                list.add(new HomeTabBean(309, R.drawable.app_lpggas, getResources().getString(R.string.lpggas_HOME), "309"));
            }
            if (session.getEnableMunicipalServices().equals("true")) {
                list.add(new HomeTabBean(310, R.drawable.app_muncipal_ser, getResources().getString(R.string.municipalservices_HOME), "310"));
            }
            if (session.getEnableMunicipalTaxes().equals("true")) {
                list.add(new HomeTabBean(311, R.drawable.app_muncipal_tax, getResources().getString(R.string.municipaltaxes_HOME), "311"));
            }
            if (session.getEnableMutualFund().equals("true")) {
                list.add(new HomeTabBean(312, R.drawable.app_mutualfund, getResources().getString(R.string.mutualfund_HOME), "312"));
            }
            if (session.getEnableSubscriptionFees().equals("true")) {
                list.add(new HomeTabBean(313, R.drawable.app_subscription, getResources().getString(R.string.subscriptionfees_HOME), "313"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
        return list;
    }

    /**
     * Booking tiles come out in the order 401, 403, 404. The last two take their labels from
     * AppConstants rather than string resources.
     */
    public List<HomeTabBean> buildBookingTabs() {
        List<HomeTabBean> list = new ArrayList<>();
        try {
            if (session.getDthConnection().equals("true")) {
                list.add(new HomeTabBean(401, R.drawable.app_newdth, getResources().getString(R.string.DTH_CONN_HOME), "401"));
            }
            if (session.getPanCardActivity().equals("true")) {
                list.add(new HomeTabBean(403, R.drawable.app_pancard, AppConstants.PANCARD_TITLE, "403"));
            }
            if (session.getJioBooking().equals("true")) {
                list.add(new HomeTabBean(404, R.drawable.sms_jiophone, AppConstants.JIO_BOOKING_TITLE, "404"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
        return list;
    }

    /**
     * DMT tiles come out in the order 1101, 1106, 1104, 1105, 1103. The 1106 label reads a nested
     * setting; if getDmtppi() gives null, the call on it throws and the returned list holds only
     * the tiles added before it, for example [1101].
     */
    public List<HomeTabBean> buildDmtTabs() {
        List<HomeTabBean> list = new ArrayList<>();
        try {
            if (session.getIpay().equals("true")) {
                list.add(new HomeTabBean(1101, R.drawable.app_dmt, session.getIpayDmrName(), "1101"));
            }

            if (session.getLoginResponse().isEnabledmtppi()) {
                list.add(new HomeTabBean(1106, R.drawable.app_dmt, session.getSetting().getDmtppi().getName() + "\n", "1106"));
            }


            if (session.getLoginResponse().isEnablescantopay()) {
                list.add(new HomeTabBean(1104, R.drawable.sms_qrcode, getResources().getString(R.string.QR_SCAN_title), "1104"));
            }
            if (session.getLoginResponse().isEnablewallettowallettransfer()) {
                list.add(new HomeTabBean(1105, R.drawable.app_wallettowallet, getResources().getString(R.string.wallet_wallet), "1105"));
            }
            if (session.getImpsTwo().equals("true")) {
                list.add(new HomeTabBean(1103, R.drawable.app_payout, session.getClareName(), "1103"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
        return list;
    }

    /**
     * One login-response flag adds all four social tiles, in the order 1201, 1202, 1203, 1204. The
     * click handler matches by id, so this order only sets their layout.
     */
    public List<HomeTabBean> buildSocialTabs() {
        List<HomeTabBean> list = new ArrayList<>();
        try {
            if (session.getLoginResponse().isEnablesocialmediaicons()) {
                list.add(new HomeTabBean(1201, R.drawable.ic_youtube_round, getResources().getString(R.string.youtube), "1201"));
                list.add(new HomeTabBean(1202, R.drawable.ic_telegram_round, getResources().getString(R.string.telegram), "1202"));
                list.add(new HomeTabBean(1203, R.drawable.ic_instagram_round, getResources().getString(R.string.instagram), "1203"));
                list.add(new HomeTabBean(1204, R.drawable.ic_facebook_round, getResources().getString(R.string.facebook), "1204"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
        return list;
    }

    /**
     * For each role, tile 1701 comes first and 1707 comes last. The list tiles depend on role:
     * Franchise can get 1708, 1703, 1704 and 1705; SDealer can get 1703 to 1705; MDealer can get
     * 1704 and 1705; Dealer can get only 1705. Example: a Dealer with add on, reverse off, vendor
     * on and request off gets [1701, 1702, 1705, 1707].
     */
    public List<HomeTabBean> buildPanelTabs() {
        List<HomeTabBean> list = new ArrayList<>();
        try {
            if (session.getRole().equals("Franchise")) {
                list.add(new HomeTabBean(1701, R.drawable.ap_create_user, getResources().getString(R.string.ADD_USERS), "1701"));
                // Tile 1702 needs the add flag. The reverse flag only picks its label: CR_DR when
                // reverse is "true", CR otherwise.
                if (session.getAdd().equals("true")) {
                    if (session.getReverse().equals("true")) {
                        list.add(new HomeTabBean(1702, R.drawable.app_cr_dr, getResources().getString(R.string.CR_DR), "1702"));
                    } else {
                        list.add(new HomeTabBean(1702, R.drawable.app_cr_dr, getResources().getString(R.string.CR), "1702"));
                    }

                }
                if (session.getAllowSuperDealer().equals("true")) {
                    list.add(new HomeTabBean(1708, R.drawable.app_supermaster_dist_list, getResources().getString(R.string.SUPER_LIST), "1708"));
                }
                if (session.getAllowMasterDealer().equals("true")) {
                    list.add(new HomeTabBean(1703, R.drawable.app_master_dist_list, getResources().getString(R.string.MDEALER_LIST), "1703"));
                }
                if (session.getAllowDealer().equals("true")) {
                    list.add(new HomeTabBean(1704, R.drawable.app_dist_list, getResources().getString(R.string.DEALER_LIST), "1704"));
                }
                if (session.getAllowVendor().equals("true")) {
                    list.add(new HomeTabBean(1705, R.drawable.app_retailerlist, getResources().getString(R.string.VENDOR_LIST), "1705"));
                }
                if (session.getRequest().equals("true")) {
                    list.add(new HomeTabBean(1706, R.drawable.app_paymentreq, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "1706"));
                }
                list.add(new HomeTabBean(1707, R.drawable.app_downlinetrans, getResources().getString(R.string.R_DOWNLINE_HISTORY), "1707"));
            }
            if (session.getRole().equals("SDealer")) {
                list.add(new HomeTabBean(1701, R.drawable.ap_create_user, getResources().getString(R.string.ADD_USERS), "1701"));
                if (session.getAdd().equals("true")) {
                    if (session.getReverse().equals("true")) {
                        list.add(new HomeTabBean(1702, R.drawable.app_cr_dr, getResources().getString(R.string.CR_DR), "1702"));
                    } else {
                        list.add(new HomeTabBean(1702, R.drawable.app_cr_dr, getResources().getString(R.string.CR), "1702"));
                    }
                }

                if (session.getAllowMasterDealer().equals("true")) {
                    list.add(new HomeTabBean(1703, R.drawable.app_master_dist_list, getResources().getString(R.string.MDEALER_LIST), "1703"));
                }
                if (session.getAllowDealer().equals("true")) {
                    list.add(new HomeTabBean(1704, R.drawable.app_dist_list, getResources().getString(R.string.DEALER_LIST), "1704"));
                }
                if (session.getAllowVendor().equals("true")) {
                    list.add(new HomeTabBean(1705, R.drawable.app_retailerlist, getResources().getString(R.string.VENDOR_LIST), "1705"));
                }
                if (session.getRequest().equals("true")) {
                    list.add(new HomeTabBean(1706, R.drawable.app_paymentreq, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "1706"));
                }
                list.add(new HomeTabBean(1707, R.drawable.app_downlinetrans, getResources().getString(R.string.R_DOWNLINE_HISTORY), "1707"));
            }
            if (session.getRole().equals("MDealer")) {
                list.add(new HomeTabBean(1701, R.drawable.ap_create_user, getResources().getString(R.string.ADD_USERS), "1701"));
                if (session.getAdd().equals("true")) {
                    if (session.getReverse().equals("true")) {
                        list.add(new HomeTabBean(1702, R.drawable.app_cr_dr, getResources().getString(R.string.CR_DR), "1702"));
                    } else {
                        list.add(new HomeTabBean(1702, R.drawable.app_cr_dr, getResources().getString(R.string.CR), "1702"));
                    }
                }

                if (session.getAllowDealer().equals("true")) {
                    list.add(new HomeTabBean(1704, R.drawable.app_dist_list, getResources().getString(R.string.DEALER_LIST), "1704"));
                }
                if (session.getAllowVendor().equals("true")) {
                    list.add(new HomeTabBean(1705, R.drawable.app_retailerlist, getResources().getString(R.string.VENDOR_LIST), "1705"));
                }
                if (session.getRequest().equals("true")) {
                    list.add(new HomeTabBean(1706, R.drawable.app_paymentreq, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "1706"));
                }
                list.add(new HomeTabBean(1707, R.drawable.app_downlinetrans, getResources().getString(R.string.R_DOWNLINE_HISTORY), "1707"));
            }
            if (session.getRole().equals("Dealer")) {
                list.add(new HomeTabBean(1701, R.drawable.ap_create_user, getResources().getString(R.string.ADD_USERS), "1701"));
                if (session.getAdd().equals("true")) {
                    if (session.getReverse().equals("true")) {
                        list.add(new HomeTabBean(1702, R.drawable.app_cr_dr, getResources().getString(R.string.CR_DR), "1702"));
                    } else {
                        list.add(new HomeTabBean(1702, R.drawable.app_cr_dr, getResources().getString(R.string.CR), "1702"));
                    }
                }

                if (session.getAllowVendor().equals("true")) {
                    list.add(new HomeTabBean(1705, R.drawable.app_retailerlist, getResources().getString(R.string.VENDOR_LIST), "1705"));
                }
                if (session.getRequest().equals("true")) {
                    list.add(new HomeTabBean(1706, R.drawable.app_paymentreq, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "1706"));
                }
                list.add(new HomeTabBean(1707, R.drawable.app_downlinetrans, getResources().getString(R.string.R_DOWNLINE_HISTORY), "1707"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
        return list;
    }

    /**
     * Returns a raw list of HomeTabBean whose icon field holds a raw animation resource, which
     * OffersAdapter passes to setAnimation. Id 2 appears only when offers are enabled and id 3 is
     * always added, so the row has one or two cards.
     */
    public List buildOffersList() {
        List list = new ArrayList();
        try {
            if (session.getOffersEnabled().equals("true")) {
                list.add(new HomeTabBean(2, R.raw.gift, getResources().getString(R.string.offers_today), "2"));
            }
            list.add(new HomeTabBean(3, R.raw.referearn, getResources().getString(R.string.offers_Refer), "3"));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
        return list;
    }

    /**
     * Shows the progress dialog with the please-wait text, then sends the token and app id.
     * Offline, the dialog is never shown and the "oops" message appears instead.
     */
    public final void requestRefresh() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                progressDialog.setMessage(getActivity().getString(R.string.please_wait));
                showProgress();
                Map<String, String> param = new HashMap<>();
                param.put(AppConstants.tokenKey, session.getApiToken());
                param.put(AppConstants.PARAM_APP_ID, AppConstants.APP_ID);
                RefreshRequest.getInstance(getActivity()).sendRequest(requestListener, AppConstants.URL_REFRESH, param);
            } else {
                new DialogBuilder(getActivity(), 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }

    @Override
    public void onResult(String tag, String message) {
        try {
            // The dialog is closed before the tag is checked, so every reply ends the spinner,
            // including replies from requests that never showed it.
            dismissProgress();
            if (tag.equals("LAST")) {
                // Each LAST reply builds a new adapter and layout manager over
                // SharedData.lastTenList. This also fills a strip that onCreateView left without
                // an adapter.
                lastTenAdapter = new LastTenAdapter(SharedData.lastTenList);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                lastTenRecycler.setLayoutManager(mLayoutManager);
                lastTenRecycler.setAdapter(lastTenAdapter);
            } else if (tag.equals("SUCCESS")) {
                // A notice of one character or less hides the bar; a later non-empty notice
                // shows it again.
                if (session.getNoticesHtml().length() > 1) {
                    rootView.findViewById(R.id.notice).setVisibility(View.VISIBLE);
                    marqueeText.setText(Html.fromHtml(session.getNoticesHtml()));
                    marqueeText.setSingleLine(true);
                    marqueeText.setSelected(true);
                } else {
                    rootView.findViewById(R.id.notice).setVisibility(View.GONE);
                }

                if (fallbackListener != null) {
                    // The values "1" and "2" and the null recharge are passed on as they are; this
                    // fragment does not read them back.
                    fallbackListener.onRechargeResult(session, null, "1", "2");
                }
            } else if (tag.equalsIgnoreCase("FAILED") && message.equalsIgnoreCase("LOGIN FAILED")) {
                session.setLoginOtpSession(AppConstants.SESSION_RESET, AppConstants.SESSION_BLANK, AppConstants.SESSION_BLANK);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
            } else if (tag.equals("LOGINOTP")) {
                // A LOGINOTP reply opens the login screen and finishes the host, but leaves the
                // session as it is, unlike the login-failed branch.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (tag.equals("CALL")) {
                // The dialog uses the tag itself as its title and the server message as its body.
                new DialogBuilder(getActivity(), 2).setTitle(tag).setMessage(message).show();
            } else if (tag.equals("LOGOUT")) {
                session.setLoginOtpSession(AppConstants.SESSION_RESET, AppConstants.SESSION_BLANK, AppConstants.SESSION_BLANK);
                if (AppConstants.mainListener != null) {
                    // The main listener is read from the static field at this moment, not from
                    // fallbackListener, so it reaches whichever listener is registered now.
                    AppConstants.mainListener.onRechargeResult(session, null, "", "logout");
                }
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
            } else if (tag.equals("100")) {
                try {
                    responseJson = message;
                    // A null message, the text "null", an empty body or "[]" all end here with
                    // nothing shown, since the progress dialog was already closed above.
                    if (message != null && !message.equals("null")) {
                        if (!responseJson.equals("") && !responseJson.equals("[]")) {
                            JSONObject ob = new JSONObject(responseJson);
                            // getString throws when a key is missing. The inner catch then tells
                            // the user that something went wrong, and nothing starts.
                            String statuscode = ob.getString("statuscode");
                            String status = ob.getString("status");

                            // Only the exact statuscode "SUCCESS" starts the AEPS activity; any
                            // other code shows the "status" text as a short toast.
                            if (statuscode.equals("SUCCESS")) {
                                environment = ob.getString("environment");
                                product = ob.getString("product");
                                secretKeyTimestamp = ob.getString("secret_key_timestamp");
                                secretKey = ob.getString("secret_key");
                                developerKey = ob.getString("developer_key");
                                initiatorId = ob.getString("initiator_id");
                                callbackUrl = ob.getString("callback_url");
                                userCode = ob.getString("user_code");
                                initiatorLogoUrl = ob.getString("initiator_logo_url");
                                partnerName = ob.getString("partner_name");

                                Intent newIntent = new Intent(getActivity(), EkoPayActivity.class);
                                Bundle newBundle = new Bundle();
                                newBundle.putString("environment", environment);
                                newBundle.putString("product", product);
                                newBundle.putString("secret_key_timestamp", secretKeyTimestamp);
                                newBundle.putString("secret_key", secretKey);
                                newBundle.putString("developer_key", developerKey);
                                newBundle.putString("initiator_id", initiatorId);
                                newBundle.putString("callback_url", callbackUrl);
                                newBundle.putString("user_code", userCode);
                                newBundle.putString("initiator_logo_url", initiatorLogoUrl);
                                newBundle.putString("partner_name", partnerName);

                                newIntent.putExtras(newBundle);
                                // Started for a result with requestCode, so its answer comes back
                                // through onActivityResult.
                                startActivityForResult(newIntent, requestCode);
                            } else {
                                Toast.makeText(getActivity(), "" + status, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new DialogBuilder(getActivity(), 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.something_try)).show();
                }
            } else if (tag.equals("101")) {
                // A "101" reply shows the server message itself under the "oops" title.
                new DialogBuilder(getActivity(), 3).setTitle(getString(R.string.oops)).setMessage(message).show();
            } else if (tag.equals("FAILED")) {
                // Plain FAILED is matched case-sensitively. "FAILED" with any message other than
                // "login failed" goes to login, while "Failed" with such a message falls through
                // to the generic server dialog.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (tag.equals("ERROR")) {
                new DialogBuilder(getActivity(), 3).setTitle(getString(R.string.oops)).setMessage(message).show();
            } else {
                // Any unknown tag, such as "OK", shows the generic server message and not the text
                // the server sent.
                new DialogBuilder(getActivity(), 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Static access to the fragment's session, used by the DMT click handler to store the DMR
     * type.
     */
    public static SessionStore getSession(HomeFragment f) {
        return f.session;
    }

    /**
     * Static wrappers that the offers view holder calls with HomeFragment.this.
     */
    public static void showOffers(HomeFragment f) {
        f.showOffersDialog();
    }

    public static void triggerRequestOffers(HomeFragment f) {
        f.requestOffers();
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Keeps the list reference it is given, not a copy. Both creation points pass
     * SharedData.lastTenList.
     */
    public class LastTenAdapter extends RecyclerView.Adapter<LastTenAdapter.LastTenViewHolder> {
        public List<LastTenBean> items;

        public LastTenAdapter(List<LastTenBean> items) {
            this.items = items;
        }

        /**
         * Five status branches fill the same fields and differ only in the status color and the
         * loading bar. Pending shows the bar; success, failed, refund and unknown statuses hide
         * it; an unknown status is drawn in black. The amount goes through Double: "10" shows as
         * "10.0", and text that is not a number throws into the outer catch, leaving the row
         * partly filled.
         */
        public void bindLastTenItem(LastTenViewHolder holder, int pos) {
            try {
                if (items.size() > 0 && items != null) {
                    if (items.get(pos).getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.amountText.setText(Double.valueOf(items.get(pos).getAmt()).toString());
                        holder.mnText.setText(items.get(pos).getMn());
                        holder.statusText.setText(items.get(pos).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_SUCCESS));
                        holder.providerText.setText(items.get(pos).getProvidername());
                        // The icon URL is the files domain, then the icon path, then the provider
                        // name, then ICON_EXTENSION, with no encoding. A provider name with spaces
                        // is inserted as it is.
                        String imgurl = session.getFilesDomain() + session.getIcon() + items.get(pos).getProvidername() + AppConstants.ICON_EXTENSION;
                        ImageLoader.load(holder.providerIcon, imgurl, null);
                        try {
                            // A timestamp equal to TIMESTAMP_NONE is shown as it is. Any other
                            // value is parsed and reformatted, and if parsing fails the raw text
                            // is shown and the error is logged.
                            if (!items.get(pos).getTimestamp().equals(AppConstants.TIMESTAMP_NONE)) {
                                Date dateTime = DateUtils.parse(items.get(pos).getTimestamp());
                                holder.timeText.setText(DateUtils.format(dateTime));
                            } else {
                                holder.timeText.setText(items.get(pos).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(pos).getTimestamp());
                            ErrorLogger.getInstance().logException(e);
                        }
                    } else if (items.get(pos).getStatus().equals(AppConstants.STATUS_PENDING)) {
                        holder.loadingBar.setVisibility(View.VISIBLE);
                        holder.amountText.setText(Double.valueOf(items.get(pos).getAmt()).toString());
                        holder.mnText.setText(items.get(pos).getMn());
                        holder.statusText.setText(items.get(pos).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_PENDING));
                        holder.providerText.setText(items.get(pos).getProvidername());
                        String imgurl = session.getFilesDomain() + session.getIcon() + items.get(pos).getProvidername() + AppConstants.ICON_EXTENSION;
                        ImageLoader.load(holder.providerIcon, imgurl, null);
                        try {
                            if (!items.get(pos).getTimestamp().equals(AppConstants.TIMESTAMP_NONE)) {
                                Date dateTime = DateUtils.parse(items.get(pos).getTimestamp());
                                holder.timeText.setText(DateUtils.format(dateTime));
                            } else {
                                holder.timeText.setText(items.get(pos).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(pos).getTimestamp());
                            ErrorLogger.getInstance().logException(e);
                        }
                    } else if (items.get(pos).getStatus().equals(AppConstants.STATUS_FAILED)) {
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.mnText.setText(items.get(pos).getMn());
                        holder.amountText.setText(Double.valueOf(items.get(pos).getAmt()).toString());
                        holder.statusText.setText(items.get(pos).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_FAILED));
                        holder.providerText.setText(items.get(pos).getProvidername());
                        String imgurl = session.getFilesDomain() + session.getIcon() + items.get(pos).getProvidername() + AppConstants.ICON_EXTENSION;
                        ImageLoader.load(holder.providerIcon, imgurl, null);
                        try {
                            if (!items.get(pos).getTimestamp().equals(AppConstants.TIMESTAMP_NONE)) {
                                Date dateTime = DateUtils.parse(items.get(pos).getTimestamp());
                                holder.timeText.setText(DateUtils.format(dateTime));
                            } else {
                                holder.timeText.setText(items.get(pos).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(pos).getTimestamp());
                            ErrorLogger.getInstance().logException(e);
                        }
                    } else if (items.get(pos).getStatus().equals(AppConstants.STATUS_REFUND)) {
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.mnText.setText(items.get(pos).getMn());
                        holder.amountText.setText(Double.valueOf(items.get(pos).getAmt()).toString());
                        holder.statusText.setText(items.get(pos).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_REFUND));
                        holder.providerText.setText(items.get(pos).getProvidername());
                        String imgurl = session.getFilesDomain() + session.getIcon() + items.get(pos).getProvidername() + AppConstants.ICON_EXTENSION;
                        ImageLoader.load(holder.providerIcon, imgurl, null);
                        try {
                            if (!items.get(pos).getTimestamp().equals(AppConstants.TIMESTAMP_NONE)) {
                                Date dateTime = DateUtils.parse(items.get(pos).getTimestamp());
                                holder.timeText.setText(DateUtils.format(dateTime));
                            } else {
                                holder.timeText.setText(items.get(pos).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(pos).getTimestamp());
                            ErrorLogger.getInstance().logException(e);
                        }
                    } else {
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.amountText.setText(Double.valueOf(items.get(pos).getAmt()).toString());
                        holder.mnText.setText(items.get(pos).getMn());
                        holder.statusText.setText(items.get(pos).getStatus());
                        holder.statusText.setTextColor(Color.BLACK);
                        holder.providerText.setText(items.get(pos).getProvidername());
                        String imgurl = session.getFilesDomain() + session.getIcon() + items.get(pos).getProvidername() + AppConstants.ICON_EXTENSION;
                        ImageLoader.load(holder.providerIcon, imgurl, null);
                        try {
                            if (!items.get(pos).getTimestamp().equals(AppConstants.TIMESTAMP_NONE)) {
                                Date dateTime = DateUtils.parse(items.get(pos).getTimestamp());
                                holder.timeText.setText(DateUtils.format(dateTime));
                            } else {
                                holder.timeText.setText(items.get(pos).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(pos).getTimestamp());
                            ErrorLogger.getInstance().logException(e);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.getInstance().logException(e);
            }
        }


        @Override
        public LastTenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, as RecyclerView requires, so the parent adds the view
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hori_view_last, parent, false);
            return new LastTenViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Reads the size of the current list, so items must not be null when the RecyclerView
            // asks for the count.
            return items.size();
        }

        @Override
        public void onBindViewHolder(LastTenViewHolder holder, int position) {
            bindLastTenItem(holder, position);
        }

        /**
         * Caches the row's views once per holder, so binding does not look them up again on each
         * scroll.
         */
        public class LastTenViewHolder extends RecyclerView.ViewHolder {
            public TextView mnText, amountText, statusText, providerText, timeText;
            public ProgressBar loadingBar;
            public ImageView providerIcon;

            public LastTenViewHolder(View view) {
                super(view);

                loadingBar = view.findViewById(R.id.loading);
                mnText = view.findViewById(R.id.mn);
                amountText = view.findViewById(R.id.amt);
                statusText = view.findViewById(R.id.status_first);
                providerIcon = view.findViewById(R.id.provider_icon);
                providerText = view.findViewById(R.id.provider);
                timeText = view.findViewById(R.id.time);
            }
        }
    }

    /**
     * Holds the raw list from buildOffersList, with each entry cast to HomeTabBean wherever it is
     * used.
     */
    public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OffersViewHolder> {
        public List items;

        public OffersAdapter(List items) {
            this.items = items;
        }

        /**
         * The position is stored as the button's tag, but the click handler reads
         * getAdapterPosition instead.
         */
        public void bindOffersItem(OffersViewHolder holder, int pos) {
            try {
                if (items.size() > 0) {
                    // The icon value is passed to setAnimation, so it must be a raw Lottie
                    // animation resource, not a drawable.
                    holder.icon.setAnimation(((HomeTabBean) items.get(pos)).getIcon());
                    holder.titleText.setText(((HomeTabBean) items.get(pos)).getName());
                    holder.okButton.setTag(pos);
                }
            } catch (Exception e) {
                e.printStackTrace();

                ErrorLogger.getInstance().logException(e);
            }
        }

        @Override
        public OffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hori_view_offers, parent, false);
            return new OffersViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(OffersViewHolder holder, int position) {
            bindOffersItem(holder, position);
        }

        /**
         * Each card's button sends clicks to this holder, which picks a screen by the id of the
         * tapped entry.
         */
        public class OffersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView titleText;
            public LottieAnimationView icon;
            public LinearLayout okButton;

            public OffersViewHolder(View view) {
                super(view);

                icon = view.findViewById(R.id.offers_image);
                titleText = view.findViewById(R.id.offers_text);

                okButton = view.findViewById(R.id.ok);
                view.findViewById(R.id.ok).setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                try {
                    if (view.getId() == R.id.ok) {
                        // getAdapterPosition gives -1 while the row is being removed. Passing -1
                        // to get throws, and the catch below logs it.
                        if (((HomeTabBean) items.get(getAdapterPosition())).getId() == 1) {
                            startActivity(new Intent(getActivity(), CashBackActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (((HomeTabBean) items.get(getAdapterPosition())).getId() == 2) {
                            // The offers request is sent first and the dialog opens right after
                            // it, filled from the session as it stands at that moment.
                            triggerRequestOffers(HomeFragment.this);
                            showOffers(HomeFragment.this);
                        } else if (((HomeTabBean) items.get(getAdapterPosition())).getId() == 3) {
                            // The refer entry uses requireActivity for the transition, which
                            // throws at once if the fragment has been detached.
                            startActivity(new Intent(getActivity(), ReferActivity.class));
                            requireActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.getInstance().setTag(HomeFragment.getLogTag());
                    ErrorLogger.getInstance().logException(e);
                    e.printStackTrace();
                }
            }
        }
    }

}
