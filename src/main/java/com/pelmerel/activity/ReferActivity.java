/*
 * Shows a referral screen: steps and notes from the session store, the user's referral code with
 * copy and share actions, and referral statistics fetched from the server. onCreate binds the
 * views, fills two grids through StepAdapter and starts the stats request. Buttons start the click
 * and count requests. Every request reports back through onResult on this activity, which uses the
 * request code to choose what to refresh. It reads the values from the session store or from
 * SharedData.referClicks, not from the response string. One ProgressDialog is shared by the
 * requests that show it and is dismissed at the start of every result.
 */
package com.pelmerel.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pelmerel.R;
import com.pelmerel.model.ReferClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ReferClicksRequest;
import api.ReferStatsRequest;
import api.ReferCountRequest;

import base.BaseActivity;
import androidx.appcompat.app.AppCompatDelegate;
import listener.ResponseListener;
import data.SharedData;
import alert.DialogBuilder;
import config.AppConstants;
import config.NetworkUtils;
import logging.ErrorLogger;
import zb.SessionStore;
import adapter.BaseGridAdapter;
import util.DateUtils;
import share.ShareUtils;

/**
 * Acts as its own click handler and its own ResponseListener, so each request callback lands in
 * onResult below.
 */
public class ReferActivity extends BaseActivity implements View.OnClickListener,ResponseListener {



    public static final String TAG = "ReferActivity";
    public Context context;
    public SessionStore session;
    public TextView referCode;
    public ProgressDialog progressDialog;
    /**
     * Set to this in onCreate and passed to every request sender as the callback target.
     */
    public ResponseListener listener;
    /**
     * referGrid stays empty until a REF_COUNT or REF_USERS result brings a non-empty
     * SharedData.referClicks.
     */
    public GridView stepGrid,noteGrid,referGrid;
    public TextView clickCount,createCount,totalRewards;
    public StepAdapter stepAdapter,noteAdapter;
    public ReferClickAdapter referClickAdapter;

    /* Applied once when the class is loaded */
    static { AppCompatDelegate.setCompatVectorFromResourcesEnabled(true); }

    /**
     * Only dismisses when showing, so onResult can call it for any result, including requests that
     * never showed the dialog.
     */
    private void hideProgress() {
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The isShowing guard stops a second tap on a button from calling show again while a request
     * is in flight.
     */
    private void showProgress() {
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_refer);
        context = this;
        listener = this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so it is dismissed only by hideProgress when a result arrives.
        progressDialog.setCancelable(false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.refer_friend);
        setSupportActionBar(toolbar);
        // Assumes setSupportActionBar has just set the action bar, so getSupportActionBar is
        // non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // One try covers all the setup below: an exception partway through skips the later view
        // binding, the click listeners and loadReferStats.
        try {
            // Replaces the string-resource title set above with the title held in the session.
            toolbar.setTitle(session.getReferralTitle());

            /* -- For Steps -*/
            stepGrid = findViewById(R.id.gridviewstep);
            String stepstring = session.getReferralSteps();
            // The steps arrive as one comma-separated string, so a step text that contains a comma
            // is split into two grid cells.
            String[] steplist = stepstring.split(",");

            String[] steps = new String[steplist.length];
            for(int i=0; i<steplist.length; i++ ){
                // Strips every double quote, so "\"Share\",\"Join\"" becomes the two cells Share
                // and Join.
                steps[i] = steplist[i].replace("\"", "");
                if(AppConstants.DEBUG) Log.e("ReferralSteps"," == "+steps[i]);
            }

            // The "STEP" type chooses the pointing icon and black text in StepAdapter.getView.
            stepAdapter = new StepAdapter(context, steps,"STEP");
            stepGrid.setAdapter(stepAdapter);


            /*- For Refer Code Text-*/
            referCode = findViewById(R.id.refer_code);
            referCode.setText(session.getReferralCode());

            /* -- For Notes -*/
            noteGrid = findViewById(R.id.gridviewnotes);
            String prstring = session.getReferralNotes();
            String[] prlist = prstring.split(",");

            String[] prs = new String[prlist.length];
            for(int i=0; i<prlist.length; i++ ){
                prs[i] = prlist[i].replace("\"", "");
                if(AppConstants.DEBUG) Log.e("Referralnotes"," == "+prs[i]);
            }

            // The notes use the same adapter as the steps; the "NOTE" type only changes the icon
            // and the text colour.
            noteAdapter = new StepAdapter(context, prs,"NOTE");
            noteGrid.setAdapter(noteAdapter);

            /*- For Refer Code Click Listener-*/
            findViewById(R.id.refer_copy).setOnClickListener(this);
            /*- For Refer Panel Click Listener-*/
            findViewById(R.id.refer_panel).setOnClickListener(this);

            /*- For Refer GridView-*/
            referGrid = findViewById(R.id.gridview_refer);
            /*- For Click Count-*/
            clickCount = findViewById(R.id.click_count);
            /*- For User Count-*/
            createCount = findViewById(R.id.create_count);
            /*- For Total Rewards-*/
            totalRewards = findViewById(R.id.total_rewards);
            /*- Load Refer Stats-*/
            loadReferStats();
            /*- For Refer Click Click Listener-*/
            findViewById(R.id.ref_click).setOnClickListener(this);
            /*- For Refer Count Click Listener-*/
            findViewById(R.id.ref_count).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two loaders, this one does not show the progress dialog, so the first stats
     * load runs without a blocking spinner.
     */
    public void loadReferStats(){
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.tokenKey, session.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                // The request carries only the session API token and the JSON format flag; the
                // outcome comes back later through onResult.
                ReferStatsRequest.getInstance(context).send(listener, AppConstants.REFER_STATS_URL, params);
            } else {
                // When offline no request is sent, so onResult is never called for this attempt.
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            }
        }catch(Exception e){
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            Log.e("Exception", " == "+e);
        }
    }

    /**
     * The three loaders differ only in the request class and URL; they build the same token and
     * format parameters.
     */
    public void loadReferCount(){
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Shown before sending; onResult dismisses it whatever the result code is.
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.tokenKey, session.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                ReferCountRequest.getInstance(context).send(listener, AppConstants.REFER_COUNT_URL, params);
            } else {
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            }
        }catch(Exception e){
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            Log.e("Exception", " == "+e);
        }
    }

    public void loadReferClicks(){
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.tokenKey, session.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                ReferClicksRequest.getInstance(context).send(listener, AppConstants.REFER_CLICKS_URL, params);
            } else {
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            }
        }catch(Exception e){
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            Log.e("Exception", " == "+e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.refer_copy) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                // The trim drops leading and trailing whitespace from the displayed code before it
                // is put on the clipboard.
                ClipData clip = ClipData.newPlainText("text", referCode.getText().toString().trim());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();

            }else if(view.getId() == R.id.refer_panel){
                // The share link is the base link from AppConstants followed by the session's
                // referral code.
                String url = AppConstants.REFER_LINK_BASE+session.getReferralCode();
                Uri sourceImageUri = Uri.parse("android.resource://com.pelmerel/2131231437");
                // Loads the image behind an android.resource URI through the content resolver as a
                // Bitmap to attach to the share.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), sourceImageUri);
                // The share name is the current time in milliseconds, an underscore and the app
                // name, which gives each share a different name; the body is the referral message
                // from the login response, a newline, then the link.
                ShareUtils.shareImage((BaseActivity)context, bitmap, System.currentTimeMillis()+"_"+context.getResources().getString(R.string.app_name),getResources().getString(R.string.refer_friend),session.getLoginResponse().getReferralmessage()+"\n"+url,true);
            }else if(view.getId() == R.id.ref_click){
                loadReferClicks();
            }else if(view.getId() == R.id.ref_count){
                loadReferCount();
            }
        }catch(Exception e){
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onResult(String requestCode, String response) {
        try {
            // Runs first so the spinner closes even when a branch below throws.
            hideProgress();
            if(requestCode.equals("REF_CLICK")){
                // The three counters are read from the session store, not parsed from the response
                // here.
                clickCount.setText(session.getReferralClickCount());
                createCount.setText(session.getUserCreatedCount());
                totalRewards.setText(session.getTotalRewards());
            }else if(requestCode.equals("REF_COUNT")){
                // An empty list leaves the grid's previous adapter and rows in place.
                if(SharedData.referClicks.size()>0) {
                    // Mode "C" makes ReferClickAdapter hide the rewards column; REF_USERS below
                    // uses "U" to show it.
                    referClickAdapter = new ReferClickAdapter(context,SharedData.referClicks,"C");
                    referClickAdapter.notifyDataSetChanged();
                    // A new adapter is set on each result, so the grid redraws from the list as it
                    // stands now.
                    referGrid.setAdapter(referClickAdapter);
                }
            }else if(requestCode.equals("REF_USERS")){
                if(SharedData.referClicks.size()>0) {
                    referClickAdapter = new ReferClickAdapter(context,SharedData.referClicks,"U");
                    referClickAdapter.notifyDataSetChanged();
                    referGrid.setAdapter(referClickAdapter);
                }
            }else if (requestCode.equals("FAILED")) {
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(response).show();
            } else if (requestCode.equals("ERROR")) {
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(response).show();
            } else {
                // For any other code, the code itself becomes the dialog title.
                new DialogBuilder(context, 3).setTitle(requestCode).setMessage(response).show();
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Renders a String array as icon-and-label cells; the type string picks the styling, and a
     * type other than STEP or NOTE leaves a new cell with only its inflated layout.
     */
    public static class StepAdapter extends BaseGridAdapter {
        public static final String TAG = "StepAdapter";
        public String[] items;
        public final Context context;
        public LayoutInflater inflater;
        public String type;

        public StepAdapter(Context context,String[] steps,String type) {
            this.context=context;
            this.items = steps;
            this.type = type;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            StepViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.list_step, parent, false);
                holder = new StepViewHolder();
                holder.icon = view.findViewById(R.id.step1);
                holder.label = view.findViewById(R.id.ref_step1);
                view.setTag(holder);
            } else {
                holder = (StepViewHolder) view.getTag();
            }
            try {
                // When the array is empty, getCount is 0 and the grid asks for no cells, so this
                // branch holds for every call that does happen.
                if(items.length>0) {
                    if(type.equals("STEP")){
                        holder.icon.setImageResource(R.drawable.pointing_point);
                        holder.label.setText(items[position]);
                        holder.label.setTextColor(Color.BLACK);
                    }else if(type.equals("NOTE")){
                        holder.icon.setImageResource(R.drawable.dot);
                        holder.label.setText(items[position]);
                        // The colour string comes from AppConstants; a value that Color.parseColor
                        // cannot read throws, and the catch below logs it and leaves the cell
                        // unstyled.
                        holder.label.setTextColor(Color.parseColor(AppConstants.NOTE_TEXT_COLOR));
                    }

                }
            } catch (Exception e) {
                ErrorLogger.getInstance().setTag(TAG);
                ErrorLogger.getInstance().logException(e);
            }
            return view;
        }

        public static class StepViewHolder {
            public ImageView icon;
            public TextView label;
        }
    }

    /**
     * Renders ReferClick rows with location, formatted click time and, in "U" mode only, the
     * reward value.
     */
    public static class ReferClickAdapter extends BaseGridAdapter {
        public static final String TAG = "ReferClickAdapter";

        public List clicks;
        public List copies;
        public final Context context;
        public LayoutInflater inflater;
        public String mode;

        /**
         * clicks is kept as the list passed in, which in this activity is SharedData.referClicks,
         * so getCount follows later changes to that list.
         */
        public ReferClickAdapter(Context context,List clicks,String mode) {
            this.context=context;
            this.clicks = clicks;
            this.mode = mode;
            // copies takes a shallow snapshot of the list as it was when the adapter was built.
            copies = new ArrayList();
            copies.addAll(clicks);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return clicks.size();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ReferClickViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.gridview_layout_referclick, parent, false);
                holder = new ReferClickViewHolder();
                holder.text = view.findViewById(R.id.text);
                holder.time = view.findViewById(R.id.time);
                holder.rewards = view.findViewById(R.id.rewards);
                view.setTag(holder);
            } else {
                holder = (ReferClickViewHolder) view.getTag();
            }
            try {
                if(clicks.size()>0) {

                    holder.text.setText(((ReferClick)clicks.get(position)).getLocation());

                    // The click time is parsed and re-formatted through DateUtils; a parse failure
                    // throws and leaves the reused row's old time text in place.
                    Date date = DateUtils.parse(((ReferClick)clicks.get(position)).getClickedAt());
                    holder.time.setText(DateUtils.format(date));
                    // Rewards show only in "U" mode with a non-empty value, e.g. mode "U" with
                    // value "10" shows 10, while mode "C" with the same value hides the column.
                    if(((ReferClick)clicks.get(position)).getRewardValue().length()>0 && mode.equals("U")){
                        holder.rewards.setVisibility(View.VISIBLE);
                        holder.rewards.setText(((ReferClick)clicks.get(position)).getRewardValue());
                    }else{
                        holder.rewards.setVisibility(View.GONE);
                        // Clearing the text as well as hiding it keeps a recycled row from
                        // carrying over a previous row's reward.
                        holder.rewards.setText("");
                    }
                }
            } catch (Exception e) {
                ErrorLogger.getInstance().setTag(TAG);
                ErrorLogger.getInstance().logException(e);
            }
            return view;
        }

        public static class ReferClickViewHolder {
            public TextView text,time,rewards;
        }
    }
}
