/*
 * Sends string HTTP requests through AppController's request queue and reports each outcome to an
 * ApiResponse listener as a request code, a success flag and either the raw body or a user-facing
 * error text. Every entry point follows one path: choose GET or POST, check connectivity, relax
 * the thread policy, optionally show a progress dialog, build a StringRequest around the caller's
 * header and form maps, set a retry policy and enqueue. The variants differ only in the dialog and
 * in where the listener comes from: the context itself or, in the fragment methods, a separate
 * argument.
 */
package com.eldelor.apihandler;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.eldelor.R;
import com.eldelor.application.AppController;
import com.eldelor.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class ApiHandler {

    static int serverResponseCode = 0;
    /**
     * A public static slot shared by every request. Each delivery assigns it immediately before
     * calling onProcessFinish, so the value that matters is always the one just set.
     */
    public static ApiResponse callBack;


    //====Create String Request With Progress=========//
    public static void CreateStringHeaderRequest(final String URL, String MethodType, final HashMap<String, String> params, final HashMap<String, String> headerparam, final int RequestCode, final Context context) {
        // Any method text other than exactly "POST", including "post", becomes GET, and a null
        // text throws.
        int method = Request.Method.GET;
        // With GET, Volley does not put the params map into the request, so query values must
        // already be part of URL.
        if (MethodType.equals("POST")) {
            method = Request.Method.POST;
        }

        // When offline, nothing is queued and no callback fires. The caller only sees the alert
        // from the else branch.
        if (Utility.isOnline(context)) {

            // permitAll lifts every StrictMode thread check on the calling thread, and that policy
            // stays in force after this method returns.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // The dialog opens before the request is queued and is closed first thing in both the
            // success and the error listener, so each request ends by closing it.
            Utility.ShowProgress(context);

            // Volley delivers both listeners on the main thread, so the dialog and UI work inside
            // them need no posting.
            StringRequest stringRequest = new StringRequest(
                    method,
                    URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Utility.CloseProgress();

                            if (Urls.Log) Log.d("Api Responce", "" + response.toString());

                            // The context must implement ApiResponse. Otherwise this cast throws
                            // ClassCastException inside the success listener, where no try block
                            // catches it.
                            callBack = (ApiResponse) context;
                            // A present body, even an empty string, counts as success and is
                            // passed on unparsed for the listener to interpret.
                            if (response != null) {
                                callBack.onProcessFinish(RequestCode, true, response);
                            } else {
                                callBack.onProcessFinish(RequestCode, false, "Server not responding !");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // The dialog is closed before the error is mapped, so it goes away
                            // even for error types that produce no callback.
                            Utility.CloseProgress();
                            // This stays null for any VolleyError not matched below, such as a
                            // plain VolleyError. In that case no callback is made and the listener
                            // never hears about this request.
                            String finalerror = null;
                            if (Urls.Log) Log.e("Api Error", "" + error.toString());
                            try {

                                if (error != null) {
                                    // Order matters: in Volley, NoConnectionError extends
                                    // NetworkError, so a missing connection matches this first
                                    // branch and gets this message.
                                    if (error instanceof NetworkError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof ServerError) {
                                        finalerror = "The server could not be found. Please try again after some time !";
                                    } else if (error instanceof AuthFailureError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof ParseError) {
                                        finalerror = "Parsing error. Please try again after some time !";
                                    } else if (error instanceof NoConnectionError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof TimeoutError) {
                                        finalerror = "Connection TimeOut. Please check your internet connection !";
                                    }

                                    if (finalerror != null) {
                                        callBack = (ApiResponse) context;
                                        callBack.onProcessFinish(RequestCode, false, finalerror);
                                    }
                                }
                            } catch (Exception e) {
                                // Exceptions from the cast or from the listener are caught here
                                // and only printed, so the caller gets no result in that case.
                                e.printStackTrace();
                            }
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    // The caller's header map is returned as it is for every attempt, including
                    // the retry.
                    return headerparam;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley encodes this map as the form body, which happens only for POST here.
                    return params;
                }
            };

            // 5000 ms initial timeout, one retry, backoff multiplier 1.0. The retry's timeout
            // grows by 5000 × 1.0 to 10000 ms, so one call can wait about 15 s in total.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                    1, 1.0f));

            // Add request to the queue
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {

            // Shown instead of sending. The listener is never called in this case.
            Utility.ShowAlert(context, context.getResources().getString(R.string.check_internet_connection));
        }
    }



    //====Create String Request With No Progress=========//
    public static void CreateStringHeaderRequestWithNoProgress(final String URL, String MethodType,
                                                    final HashMap<String, String> params,
                                                    final HashMap<String, String> headerparam,
                                                    final int RequestCode, final Context context) {
        // Same method choice, connectivity check, error mapping and retry as
        // CreateStringHeaderRequest, but no progress dialog is opened or closed, so callers can
        // issue it in the background of a visible screen.
        int method = Request.Method.GET;
        if (MethodType.equals("POST")) {
            method = Request.Method.POST;
        }

        if (Utility.isOnline(context)) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            StringRequest stringRequest = new StringRequest(
                    method,
                    URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // With no dialog to close, the first step on a response is the log
                            // line, gated by Urls.Log.
                            if (Urls.Log) Log.d("Api Responce", "" + response.toString());

                            // As in the dialog variant, the context must implement ApiResponse or
                            // this cast throws.
                            callBack = (ApiResponse) context;
                            if (response != null) {
                                callBack.onProcessFinish(RequestCode, true, response);
                            } else {
                                callBack.onProcessFinish(RequestCode, false, "Server not responding !");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Unmatched error types leave this null and produce no callback, the
                            // same as in the dialog variant.
                            String finalerror = null;
                            if (Urls.Log) Log.e("Api Error", "" + error.toString());
                            try {

                                if (error != null) {
                                    if (error instanceof NetworkError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof ServerError) {
                                        finalerror = "The server could not be found. Please try again after some time !";
                                    } else if (error instanceof AuthFailureError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof ParseError) {
                                        finalerror = "Parsing error. Please try again after some time !";
                                    } else if (error instanceof NoConnectionError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof TimeoutError) {
                                        finalerror = "Connection TimeOut. Please check your internet connection !";
                                    }

                                    // Only a mapped message reaches the listener. The success flag
                                    // is false and the text is meant for direct display.
                                    if (finalerror != null) {
                                        callBack = (ApiResponse) context;
                                        callBack.onProcessFinish(RequestCode, false, finalerror);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    // The caller's header map is sent unchanged on the first attempt and on the
                    // retry.
                    return headerparam;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }
            };

            // The same 5 s timeout with one retry, up to about 15 s before a TimeoutError.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                    1, 1.0f));

            // Add request to the queue
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {

            // Offline calls end here, with an alert and no callback.
            Utility.ShowAlert(context, context.getResources().getString(R.string.check_internet_connection));
        }
    }



    //====Create String Request With No Progress=========//
    public static void CreateStringHeaderRequestNOProgress(final String URL,String MethodType,
                                                              final HashMap<String, String> params,
                                                              final HashMap<String, String> headerparam,
                                                              final int RequestCode,
                                                              final Context context) {

        // The body matches CreateStringHeaderRequestWithNoProgress step for step: no dialog, and
        // the listener is taken from the context.
        int method = Request.Method.GET;
        if (MethodType.equals("POST")) {
            method = Request.Method.POST;
        }

        // Connectivity is checked before anything is built, so an offline call leaves the thread
        // policy unchanged.
        if (Utility.isOnline(context)) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);



            StringRequest stringRequest = new StringRequest(
                    method,
                    URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            if (Urls.Log) Log.d("Api Responce", "" + response.toString());

                            // The context cast happens at delivery time, not at call time, so a
                            // wrong context type only fails once a response arrives.
                            callBack = (ApiResponse) context;
                            if (response != null) {
                                callBack.onProcessFinish(RequestCode, true, response);
                            } else {
                                callBack.onProcessFinish(RequestCode, false, "Server not responding !");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Null unless one of the listed Volley error types matches.
                            String finalerror = null;
                            if (Urls.Log) Log.e("Api Error", "" + error.toString());
                            try {

                                if (error != null) {
                                    if (error instanceof NetworkError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof ServerError) {
                                        finalerror = "The server could not be found. Please try again after some time !";
                                    } else if (error instanceof AuthFailureError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof ParseError) {
                                        finalerror = "Parsing error. Please try again after some time !";
                                    } else if (error instanceof NoConnectionError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof TimeoutError) {
                                        finalerror = "Connection TimeOut. Please check your internet connection !";
                                    }

                                    // No callback is made when the error type was not recognised.
                                    if (finalerror != null) {
                                        callBack = (ApiResponse) context;
                                        callBack.onProcessFinish(RequestCode, false, finalerror);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    return headerparam;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }
            };

            // One retry at a 10000 ms timeout after the first 5000 ms attempt.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                    1, 1.0f));

            // Add request to the queue
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {

            Utility.ShowAlert(context, context.getResources().getString(R.string.check_internet_connection));
        }
    }






    //==================  Fragment =====================//

    //====Create String Request With Progress=========//
    public static void CreateStringHeaderRequestFragment(final String URL, String MethodType, final HashMap<String, String> params, final HashMap<String, String> headerparam, final int RequestCode, final Context context, final ApiResponse listener) {
        // Same flow as CreateStringHeaderRequest with a progress dialog, but results go to the
        // listener argument. Here the context is used only for the connectivity check, the dialog
        // and the alert, and need not implement ApiResponse.
        int method = Request.Method.GET;
        if (MethodType.equals("POST")) {
            method = Request.Method.POST;
        }

        if (Utility.isOnline(context)) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Opened before queuing and closed in either listener, as in the activity variant.
            Utility.ShowProgress(context);

            StringRequest stringRequest = new StringRequest(
                    method,
                    URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Utility.CloseProgress();

                            if (Urls.Log) Log.d("Api Responce", "" + response.toString());

                            // The listener argument replaces the context cast. A null listener
                            // throws NullPointerException here, outside any try block.
                            callBack = listener;
                            if (response != null) {
                                callBack.onProcessFinish(RequestCode, true, response);
                            } else {
                                callBack.onProcessFinish(RequestCode, false, "Server not responding !");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Closed even when the error maps to no message and no callback
                            // follows.
                            Utility.CloseProgress();
                            String finalerror = null;
                            if (Urls.Log) Log.e("Api Error", "" + error.toString());
                            try {

                                if (error != null) {
                                    if (error instanceof NetworkError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof ServerError) {
                                        finalerror = "The server could not be found. Please try again after some time !";
                                    } else if (error instanceof AuthFailureError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof ParseError) {
                                        finalerror = "Parsing error. Please try again after some time !";
                                    } else if (error instanceof NoConnectionError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof TimeoutError) {
                                        finalerror = "Connection TimeOut. Please check your internet connection !";
                                    }

                                    if (finalerror != null) {
                                        // This assignment sits inside the try, so a failing
                                        // listener on the error path is only printed.
                                        callBack = listener;
                                        callBack.onProcessFinish(RequestCode, false, finalerror);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    return headerparam;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }
            };

            // The same 5000 ms timeout, one retry and 1.0 backoff as the other variants.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                    1, 1.0f));

            // Add request to the queue
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {

            // No request and no callback when offline. Only the alert is shown, using the given
            // context.
            Utility.ShowAlert(context, context.getResources().getString(R.string.check_internet_connection));
        }
    }


    //====Create String Request With No Progress=========//
    public static void CreateStringHeaderRequestFragmentNoProgress(final String URL, String MethodType,
                                                               final HashMap<String, String> params,
                                                               final HashMap<String, String> headerparam,
                                                               final int RequestCode, final Context context,
                                                               final ApiResponse listener) {
        // The no-dialog counterpart of CreateStringHeaderRequestFragment. The listener argument
        // receives every result, and the context is only used for the connectivity check and the
        // alert.
        int method = Request.Method.GET;
        if (MethodType.equals("POST")) {
            method = Request.Method.POST;
        }

        if (Utility.isOnline(context)) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);



            StringRequest stringRequest = new StringRequest(
                    method,
                    URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            if (Urls.Log) Log.d("Api Responce", "" + response.toString());

                            // The listener given by the caller gets the body with the success flag
                            // true.
                            callBack = listener;
                            if (response != null) {
                                callBack.onProcessFinish(RequestCode, true, response);
                            } else {
                                callBack.onProcessFinish(RequestCode, false, "Server not responding !");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            String finalerror = null;
                            // Logged before the type is checked, and only when Urls.Log is true.
                            if (Urls.Log) Log.e("Api Error", "" + error.toString());
                            try {

                                if (error != null) {
                                    if (error instanceof NetworkError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof ServerError) {
                                        finalerror = "The server could not be found. Please try again after some time !";
                                    } else if (error instanceof AuthFailureError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof ParseError) {
                                        finalerror = "Parsing error. Please try again after some time !";
                                    } else if (error instanceof NoConnectionError) {
                                        finalerror = "Cannot connect to Internet. Please check your connection !";
                                    } else if (error instanceof TimeoutError) {
                                        finalerror = "Connection TimeOut. Please check your internet connection !";
                                    }

                                    if (finalerror != null) {
                                        // Delivers the mapped message to the caller's listener
                                        // with the success flag false.
                                        callBack = listener;
                                        callBack.onProcessFinish(RequestCode, false, finalerror);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    return headerparam;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }
            };

            // Up to two attempts, at 5000 ms and then 10000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                    1, 1.0f));

            // Add request to the queue
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {

            // When offline, the alert replaces the request and the listener is not called.
            Utility.ShowAlert(context, context.getResources().getString(R.string.check_internet_connection));
        }
    }

}
