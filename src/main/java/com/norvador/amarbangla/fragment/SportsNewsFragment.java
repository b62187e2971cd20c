/*
 * Fetches a list of cricket entries from a server and shows them in a ListView, with a progress
 * dialog and a banner ad. onCreateView builds the static dialog and inflates the layout.
 * onViewCreated binds the list, loads the ad and creates the list and adapter. onStart then calls
 * requests(), which clears the list, shows the dialog and queues a Volley POST. The response
 * listener parses the JSON into ModelNews items and refreshes the adapter, while the error
 * listener and the status check in parseNetworkResponse show toasts instead.
 */
package com.norvador.amarbangla.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.norvador.amarbangla.R;
import com.norvador.amarbangla.helper.SportsNewsAdapter;
import com.norvador.amarbangla.model.ModelNews;
import com.norvador.amarbangla.utill.CustomProgressDialog;
import com.norvador.amarbangla.utill.FingerPrint;
import com.norvador.amarbangla.utill.IDContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportsNewsFragment extends Fragment {
    /**
     * Static, so every instance of the fragment shares it; each onCreateView replaces it with a
     * new dialog bound to the current activity.
     */
    static CustomProgressDialog dialog;
    ListView sportsNews;
    /**
     * The adapter holds this same list, so requests() clears and refills it in place and then
     * calls notifyDataSetChanged rather than building a new adapter.
     */
    ArrayList<ModelNews> modelNews;
    SportsNewsAdapter sportsNewsAdapter;
    RequestQueue requestQueue;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Built here because onStart, and so requests(), runs only after the view exists;
        // hideDialog calls isShowing on this field.
        dialog = new CustomProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_sports_news, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sportsNews = view.findViewById(R.id.sportsNews);

        MobileAds.initialize(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = view.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The list and adapter are created here, before onStart runs, so requests() always finds
        // modelNews non-null.
        modelNews = new ArrayList<>();
        sportsNewsAdapter = new SportsNewsAdapter(modelNews, getActivity());
        sportsNews.setAdapter(sportsNewsAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, so coming back to it fetches the data again and
        // rebuilds the list.
        requests();

    }

    public void requests() {
        // Cleared first so that a refresh replaces the old entries instead of adding to them.
        modelNews.clear();
        if (dialog != null) {
            dialog.show();
        }
        Log.d("android developer", "access");
        StringRequest myRequest = new StringRequest(Request.Method.POST, IDContainer.URL_CRICKET,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so the dialog closes whatever the body
                        // contains.
                        hideDialog();
                        try {
                            JSONObject status_object = new JSONObject(response);
                            Log.d("android_developer", "access" + response);
                            // Expects {"status": true, "data": [...]}; if "status" is false the
                            // list stays empty and a toast is shown, and if "status" is missing
                            // getBoolean throws JSONException, which is caught below.
                            if (status_object.getBoolean("status") == true) {
                                JSONArray array = status_object.getJSONArray("data");
                                // Every entry needs all four keys. A missing key throws
                                // JSONException and ends the loop, and entries added before it
                                // stay in the list and are announced in the finally below.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject o = array.getJSONObject(i);
                                    modelNews.add(new ModelNews(o.getString("new_left_logo"), o.getString("new_right_logo"),
                                            o.getString("date"), o.getString("time")));
                                }
                                sportsNewsAdapter.notifyDataSetChanged();
                                sportsNews.invalidate();

                            } else {
                                Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException ex) {

                            ex.printStackTrace();
                        } catch (Exception ex) {
                            // Any other exception is caught here, so onResponse never throws back
                            // into Volley's delivery.
                            ex.getMessage();
                        } finally {
                            // Runs on every path, so the list also redraws when parsing stopped
                            // partway or the body was not JSON.
                            sportsNewsAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Called on timeouts and network failures; getActivity is checked because the
                // fragment may already be detached when the callback arrives.
                hideDialog();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                Log.d("android developer", "access" + error);
            }
        }) {

            // The device fingerprint is sent as the auth key
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The base result is ignored, and a new map holds the only POST parameter.
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                params.put("authKey", FingerPrint.getInstance().getFingerprint(getActivity()));
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Runs on the network thread before the response is delivered.
                Log.d("developer", "code=" + response.statusCode);
                if (response.statusCode != 200) {
                    // This runs on Volley's network thread, so the toast is posted to the main
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "Due to Server Problem,we cant sync!!!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // The body is still parsed and delivered to onResponse even when the status check
                // above has shown a toast.
                return super.parseNetworkResponse(response);
            }
        };
        // 40 s timeout, no retries
        myRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is built on the first call and reused; the request is sent once it is added.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(myRequest);


    }

    public void hideDialog() {
        if (dialog.isShowing() && dialog != null)
            dialog.dismiss();
    }
}
