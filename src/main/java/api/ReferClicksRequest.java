/*
 * Subclasses ApiRequest and changes only onSuccess, which maps each element of the reply's data
 * array to a ReferClick and publishes the list through the static SharedData.referClicks.
 */
package api;

import android.content.Context;
import com.pelmerel.model.ReferClick;
import data.SharedData;
import java.util.ArrayList;
import java.util.List;
import network.ApiRequest;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks for the clicks on the user's referral link. A SUCCESS puts its "data" list into
 * SharedData.referClicks and is reported as "REF_COUNT".
 */
public class ReferClicksRequest extends ApiRequest {
    /**
     * Created by the first getInstance call with that call's context; later contexts are ignored.
     */
    public static ReferClicksRequest instance;

    public ReferClicksRequest(Context context) {
        super(context, "ReferClicksRequest");
    }

    public static ReferClicksRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ReferClicksRequest(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        // Published only after every item is read: a missing location, clickedat or rewardvalue
        // throws and leaves SharedData.referClicks unchanged.
        List<ReferClick> clicks = new ArrayList<>();
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            clicks.add(new ReferClick(item.getString("location"), item.getString("clickedat"), item.getString("rewardvalue")));
        }
        SharedData.referClicks = clicks;
        return "REF_COUNT";
    }
}
