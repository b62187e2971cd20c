/*
 * Shows the channel list fetched from a server and opens the tapped channel's stream in
 * TimTimVideo. onCreateView builds a shared loading dialog, and onViewCreated sets up the list,
 * adapter, ad and click handler. Each onStart calls requests(), which clears both lists, shows the
 * dialog and POSTs the device fingerprint to IDContainer.URL. The response fills the all-channels
 * list and, for category 1, the sports list, which is handed to AppApplication before the adapter
 * is notified. Both callbacks dismiss the dialog through hideDialog, and any status other than 200
 * that reaches parsing also shows a toast.
 */
package com.norvador.amarbangla.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.norvador.amarbangla.activity.TimTimVideo;
import com.norvador.amarbangla.application.AppApplication;
import com.norvador.amarbangla.helper.ChannelListAdapter;
import com.norvador.amarbangla.model.ModelChannel;
import com.norvador.amarbangla.utill.AdPush;
import com.norvador.amarbangla.utill.CustomProgressDialog;
import com.norvador.amarbangla.utill.FingerPrint;
import com.norvador.amarbangla.utill.IDContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllChannelFragment extends Fragment {
    /**
     * Backs the adapter; it is cleared and refilled in place on every request, so the adapter
     * keeps pointing at the same list.
     */
    ArrayList<ModelChannel> modelChannels;
    /**
     * The category-1 subset, passed to AppApplication after each successful parse.
     */
    ArrayList<ModelChannel> sportsModelChannels;
    ListView allChannel;
    ChannelListAdapter channelListAdapter;
    RequestQueue requestQueue;
    /**
     * Static, so one dialog is shared by every instance and replaced each time a view is created.
     */
    static CustomProgressDialog dialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        dialog = new CustomProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCanceledOnTouchOutside(false);
        Log.d("TAG", FingerPrint.getInstance().getFingerprint(getActivity()));
        return inflater.inflate(R.layout.fragment_all_channel, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        allChannel = view.findViewById(R.id.all_channel_list);

        // Initializes the ads SDK with the app ID before the banner request below is loaded.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = view.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        modelChannels = new ArrayList<>();
        sportsModelChannels = new ArrayList<>();
        channelListAdapter = new ChannelListAdapter(modelChannels, getActivity());
        allChannel.setAdapter(channelListAdapter);
        allChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An ad is pushed before the player opens; position indexes modelChannels
                // directly, which matches the rows because the adapter holds that same list.
                AdPush adPush = new AdPush(getActivity());
                adPush.showADD();
                Intent intent = new Intent(getActivity(), TimTimVideo.class);
                intent.putExtra("stream", modelChannels.get(position).getUrl());
                getActivity().startActivity(intent);

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment refetches the whole list.
        requests();
    }

    public void requests() {
        // Cleared in place rather than replaced so the adapter's reference stays valid; the
        // adapter is notified in the response callback.
        modelChannels.clear();
        sportsModelChannels.clear();
        if (dialog != null) {
            dialog.show();
        }
        Log.d("android developer", "access");
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, IDContainer.URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean accepts a JSON boolean or the string "true" or "false"; a missing
                    // key throws JSONException, caught below.
                    Boolean success = jsonObject.getBoolean("status");
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Each field is read with getString, so a missing key throws and stops
                            // the loop, keeping the entries added before it.
                            modelChannels.add(new ModelChannel(object.getString("new_image_url"), object.getString("data_source"), object.getString("tv_name"), object.getString("id"), object.getString("special_message"), object.getString("category"), ""));
                            // Category "1" marks sports. A non-numeric category throws, is caught
                            // by the general catch, and skips the remaining entries; the finally
                            // below still announces those added.
                            if (Integer.valueOf(object.getString("category")) == 1) {
                                sportsModelChannels.add(new ModelChannel(object.getString("new_image_url"), object.getString("data_source"), object.getString("tv_name"), object.getString("id"), object.getString("special_message"), object.getString("category"), ""));
                            }
                        }
                        // getInstance returns the running application once its onCreate has run,
                        // so the list lands on the shared instance.
                        AppApplication.getInstance().setSportsArray(sportsModelChannels);
                        channelListAdapter.notifyDataSetChanged();
                        allChannel.invalidate();
                    } else {
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.getMessage();
                } finally {
                    // Runs on every path, including parse failures, so rows added before a failure
                    // are still shown.
                    channelListAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                // The fragment may be detached by the time the error arrives; getActivity is then
                // null and no toast is shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
                Log.d("android developer", "access" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> stringMap = new HashMap<>();
                // The form body carries the device fingerprint as authKey plus a fixed tv=tv pair.
                stringMap.put("authKey", FingerPrint.getInstance().getFingerprint(getActivity()));
                stringMap.put("tv", "tv");
                return stringMap;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Log.d("developer", "code=" + response.statusCode);
                switch (response.statusCode) {
                    case 200:
                        break;
                    default:
                        // This runs on Volley's network thread, so the toast is posted to the main
                        // thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Due to Server Problem,we cant sync!!!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                }
                // The status only adds a toast; the response is still parsed and passed to
                // onResponse.
                return super.parseNetworkResponse(response);
            }
        };
        // A 40000 ms timeout with 0 retries means a single attempt, reported to the error listener
        // after 40 seconds without an answer; the backoff multiplier has no effect with no
        // retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is built on the first call and reused by the later ones.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Dismisses the shared dialog only while it is showing; both response callbacks call this
     * first.
     */
    public void hideDialog() {
        if (dialog.isShowing() && dialog != null) {
            dialog.dismiss();
        }
    }
}
