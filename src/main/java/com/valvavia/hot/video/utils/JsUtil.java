/*
 * Loads per-domain script text, a site list, hot search queries and an ad entry into static
 * fields, first from a saved JSON file and then from the network. init reads
 * files/config/domain.config, fills the fields if the file parses, and then requests fresh config
 * through fetchJs, including when the file is missing or unreadable. A successful response with a
 * non-empty domain list overwrites the fields on the main thread and rewrites the file with the
 * response serialized back to JSON. The static collections are shared across the program and are
 * not synchronized.
 */
package com.valvavia.hot.video.utils;

import android.util.Log;

import androidx.collection.ArrayMap;

import com.valvavia.hot.video.App;
import com.valvavia.hot.video.model.JsBean;
import com.valvavia.hot.video.net.ApiManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public class JsUtil {
    /**
     * Maps each domain to its script text; it is cleared only when the incoming list is non-empty,
     * so an empty list keeps the previous entries.
     */
    public final static ArrayMap<String, String> domainMap = new ArrayMap<>();
    /**
     * Replaced in full on each load that reaches it.
     */
    public final static ArrayList<String> passSites = new ArrayList<>();
    /**
     * Hot search queries in server order, with empty strings removed.
     */
    public final static ArrayList<String> hotList = new ArrayList<>();

    /**
     * Comes from the last load that carried ads; a load without ads leaves the previous value in
     * place.
     */
    public static JsBean.DataBeanX.Ads ad;

    /**
     * Sends the device id and the fixed value 61, runs the request on the io scheduler and
     * delivers the response on the main thread, so the fields change there; onError does nothing,
     * so a failed request leaves the restored values in place.
     */
    public static void fetchJs() {
        Observable<JsBean> o = ApiManager.INSTANCE.getApi().fetchJs(UdidUtils.INSTANCE.getUdid(), 61);
        o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsBean jsBean) {
                // Unless the code is 0 and there is at least one domain entry, nothing changes,
                // including the saved file.
                if (jsBean.getCode() == 0 && jsBean.getData() != null && jsBean.getData().getData().size() > 0) {
                    Gson gson = new Gson();
                    // The whole response is saved so reStoreDomainMap can parse it back into the
                    // same JsBean type on the next start.
                    String json = gson.toJson(jsBean);
                    if (json != null && !json.isEmpty()) {
                        Log.d("JsUtil", "storeDomainMap: " + json);
                        storeDomainMap(json);
                    }

                    ArrayList<JsBean.DataBeanX.DataBean> js = new ArrayList<>(jsBean.getData().getData());
                    if (js.size() > 0) domainMap.clear();
                    for (int i = 0; i < js.size(); i++) {
                        domainMap.put(js.get(i).getDomain(), js.get(i).getJs());
                    }

                    ArrayList<String> passSites = jsBean.getData().getSites();
                    JsUtil.passSites.clear();
                    JsUtil.passSites.addAll(passSites);

                    ArrayList<String> hots = jsBean.getData().getHotQuery();
                    Log.d("hotlist", "onNext: " + hots.size());
                    hotList.clear();
                    for (int i = 0; i < hots.size(); i++) {
                        // Example: ["a", "", "b"] gives hotList ["a", "b"].
                        if (!hots.get(i).isEmpty()) {
                            hotList.add(hots.get(i));
                        }
                    }

                    if (jsBean.getData().getAds() != null) {
                        ad = jsBean.getData().getAds();
                    }

                }
            }



            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Overwrites files/config/domain.config with the JSON in UTF-8, creating the directory and
     * file first; errors are only printed.
     */
    private static void storeDomainMap(String json) {
        File preRoot = new File(App.Companion.getInstance().getFilesDir() + "/config/");
        if (!preRoot.exists()) {
            preRoot.mkdirs();
        }
        File config = new File(preRoot.getAbsolutePath() + "/" + "domain.config");
        if (!config.exists()) {
            try {
                config.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Sink s = null;
        try {
            s = Okio.sink(config);
            BufferedSink bs = Okio.buffer(s);
            bs.writeString(json, Charset.forName("utf-8"));
            bs.flush();
            s.close();
            bs.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing again here releases the sink when writeString or flush throws before the
            // close calls above.
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     * Fills the fields the same way as fetchJs, but only needs getData to be non-null, so a saved
     * empty domain list still updates passSites, hotList and ad.
     */
    private static void reStoreDomainMap() {
        File config = new File(App.Companion.getInstance().getFilesDir() + "/config/" + "/domain.config");
        if (config.exists()) {
            Source s = null;
            try {
                s = Okio.source(config);
                BufferedSource bs = Okio.buffer(s);
                String json = bs.readString(Charset.forName("utf-8"));
                // An empty file skips parsing but still leads to the network fetch below.
                if (!json.isEmpty()) {
                    Log.d("JsUtil", "reStoreDomainMap: " + json);
                    JsBean jsBean = new Gson().fromJson(json, JsBean.class);

                    if (jsBean != null && jsBean.getData() != null) {
                        ArrayList<JsBean.DataBeanX.DataBean> js = new ArrayList<>(jsBean.getData().getData());
                        if (js.size() > 0) domainMap.clear();
                        for (int i = 0; i < js.size(); i++) {
                            domainMap.put(js.get(i).getDomain(), js.get(i).getJs());
                        }

                        ArrayList<String> passSites = jsBean.getData().getSites();
                        JsUtil.passSites.clear();
                        JsUtil.passSites.addAll(passSites);

                        ArrayList<String> hots = jsBean.getData().getHotQuery();
                        Log.d("restore", "onNext: " + hots.size());
                        hotList.clear();
                        for (int i = 0; i < hots.size(); i++) {
                            if (!hots.get(i).isEmpty()) {
                                hotList.add(hots.get(i));
                            }
                        }

                        if (jsBean.getData().getAds() != null) {
                            ad = jsBean.getData().getAds();
                        }

                    }
                }
                s.close();
                bs.close();
                // Fetching after the restore lets the saved values serve until the response
                // arrives and replaces them.
                fetchJs();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fetchJs();
            } catch (IOException e) {
                e.printStackTrace();
                fetchJs();
            } catch (JsonParseException e) {
                e.printStackTrace();
                fetchJs();
            } finally {
                if (s != null) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            fetchJs();
        }
    }


    /**
     * The static fields stay empty until this restore or a later fetchJs response fills them.
     */
    public static void  init(){
        reStoreDomainMap();
    }



}
