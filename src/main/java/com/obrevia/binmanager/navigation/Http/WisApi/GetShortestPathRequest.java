/*
 * Asks the server for a route between a truck position and a route point and broadcasts the
 * returned points. send stores both GeoPoints in static fields and starts HttpRequestIntentService
 * with this class's name. The service then builds a fresh instance whose parameter builder reads
 * those static fields, so the points must be set before the service runs, and a later send
 * replaces them for any request not yet built. The result goes out on the action TAG as a
 * RoutePoint list or as an error status with a message.
 */
package com.obrevia.binmanager.navigation.Http.WisApi;

import android.content.Context;
import android.content.Intent;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.helpers.PropertiesManager;
import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.navigation.Data.RoutePoint;
import com.obrevia.binmanager.navigation.Http.BaseRequest;
import com.obrevia.binmanager.navigation.Http.HttpRequestIntentService;
import com.obrevia.binmanager.navigation.Http.ResponseParser;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

public class GetShortestPathRequest extends BaseRequest<RoutePoint> {
    public static final String TAG = GetShortestPathRequest.class.getName();

    public static GeoPoint startPoint;
    public static GeoPoint endPoint;

    private static final String END_POINT_GET_POINT = "/GetShortestPath";


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // send method
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void send(Context context, GeoPoint startPoint, GeoPoint endPoint) {
        GetShortestPathRequest.startPoint = startPoint;
        GetShortestPathRequest.endPoint = endPoint;
        Intent intent = new Intent(context, HttpRequestIntentService.class);
        intent.setAction(HttpRequestIntentService.INTENT_ACTION_POST_REQUEST);
        // The service finds this class through Class.forName, so the extra must be the full class
        // name that TAG holds.
        intent.putExtra(HttpRequestIntentService.CLASS_NAME, TAG);
        context.startService(intent);

    }
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // constructor
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public GetShortestPathRequest(Context context) {
        // TAG doubles as the broadcast action, so receivers register for
        // GetShortestPathRequest.TAG.
        super(context, TAG);

    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // abstract methods implementation
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public String onGenerateRequestUrl(Context context) {
        // The URL is base URL, then server path, then app name, then the endpoint, joined with no
        // separators added here.
        return RestUrlProvider.getBaseRestUrl() + PropertiesManager.getInstance().getRestServerPath() + PropertiesManager.getInstance().getAppName() + END_POINT_GET_POINT;
    }

    @Override
    public RequestParams onGenerateRequestParams(Context context) {

        RequestParams requestParams = new RequestParams();
        requestParams.put(SESSION_KEY, SessionKeyModel.get(BinManager.getInstance()));
        // Coordinates go as decimal strings, e.g. a latitude of 52.5 becomes "52.5".
        requestParams.put("TruckLat", String.valueOf(startPoint.getLatitude()));
        requestParams.put("TruckLng", String.valueOf(startPoint.getLongitude()));
        requestParams.put("RouteLat", String.valueOf(endPoint.getLatitude()));
        requestParams.put("RouteLng", String.valueOf(endPoint.getLongitude()));


        return requestParams;
    }

    @Override
    public void onBaseResponseSuccess(int code, Header[] headers, byte[] response) {
        try {
            JSONObject jsonObject = new JSONObject(new String(response));
            boolean status = jsonObject.getBoolean(STATUS);
            if (status) {


                // Expects a body shaped as {status, data: {RouteData: {Points: [...]}}}; the
                // Points array is turned back into text so Jackson can map it to RoutePoint
                // objects.
                String dataJsonString = jsonObject
                        .getJSONObject("data")
                        .getJSONObject("RouteData")
                        .getJSONArray("Points")
                        .toString();

                // A Jackson failure surfaces here as a RuntimeException from parseJsonList, which
                // the catch below also takes.
                ArrayList<RoutePoint> routePoints = ResponseParser.parseJsonList(dataJsonString, new TypeReference<ArrayList<RoutePoint>>() {
                });

                sendDataArrayListBroadcast(routePoints);
            } else {
                // When status is false, the whole response JSON becomes the error message.
                String errorMessage = jsonObject.toString();
                sendStatusBroadcast(REQUEST_STATUS_ERROR, errorMessage);
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            sendStatusBroadcast(REQUEST_STATUS_ERROR, "response parsing error");
        }

    }

    @Override
    public void onBaseResponseFailure(int code, Header[] headers, byte[] response, Throwable error) {

        // Reads the server's text from the body's error field; a null or non-JSON body, or a
        // missing field, falls back to the fixed parsing message.
        try {
            JSONObject jsonObject = new JSONObject(new String(response));
            String errorMessage = jsonObject.getString(ERROR);
            sendStatusBroadcast(REQUEST_STATUS_ERROR, errorMessage);
        } catch (Exception e) {
            sendStatusBroadcast(REQUEST_STATUS_ERROR, "response parsing error");
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

}
