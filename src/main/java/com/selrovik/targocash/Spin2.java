package com.selrovik.targocash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.util.AppConfig;
import app.core.util.UserSession;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Spin2 extends AppCompatActivity {
    public TextView usdText, coinText, spinCompleteText;
    public ProgressDialog progressDialog;
    public AppConfig appConfig;
    public UserSession userSession;

    public Button spinButton;

    public CountDownTimer spinTimer;
    public AppLovinAd interstitialAd;
    public Random random;
    public int targetAngle = 0;
    public int currentAngle = 0;
    public StartAppAd startAppAd;
    public ImageView wheelImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_spin2);

        appConfig = new AppConfig();

        userSession = new UserSession(Spin2.this);

        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        usdText = findViewById(R.id.usdid);
        coinText = findViewById(R.id.cointextid);
        spinCompleteText = findViewById(R.id.spincompleteid);
        spinButton = findViewById(R.id.playbtnid);
        wheelImage = findViewById(R.id.wheeel);


        loadSpinStatus();

        if (userSession.getLocation().equals("Bangladesh")){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.bell_ic);
            builder.setMessage(" Dear User To continue, you need to install a VPN from Play Store and connect to the UK, USA or Canada server for more revenue. ");
            builder.setTitle(" Notice !");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();
                }
            });
            builder.show();
        }
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

        spinCompleteText.setText(String.valueOf(userSession.getCoins()) + "/" + appConfig.maxSpins);

        random = new Random();

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSession.getCoins() <= 10) {
                    currentAngle = targetAngle % 360;
                    targetAngle = 720 + random.nextInt(3600);

                    RotateAnimation rotate = new RotateAnimation(
                            currentAngle,
                            targetAngle,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    );

                    rotate.setDuration(3600);
                    rotate.setFillAfter(true);
                    rotate.setInterpolator(new DecelerateInterpolator());
                    rotate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            showWinDialog(String.valueOf(appConfig.spinReward));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });

                    wheelImage.startAnimation(rotate);
                } else {
                    showBonusDialog();
                }
            }
        });
        StartAppSDK.init(this, userSession.getStartAppId(), true);
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();
    }

    public void loadSpinStatus() {
        Request request = new StringRequest(Request.Method.POST, appConfig.spinStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject jo = new JSONObject(response);
                    if (!jo.getBoolean("error")) {
                        coinText.setText(jo.getString("poin"));
                        usdText.setText(jo.getString("bdt"));
                        String countdownString = jo.getString("spin_timer2");
                        if (!countdownString.equals("Claim")) {
                            spinButton.setClickable(false);
                            spinButton.setText(jo.getString("spin_timer2") + " Left");

                            final Dialog dialog = new Dialog(Spin2.this);
                            dialog.setContentView(R.layout.waiter_layout);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;

                            TextView timerText = dialog.findViewById(R.id.timer);
                            timerText.setText(jo.getString("spin_timer2") + " Left");

                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            View closeButton = dialog.findViewById(R.id.closid);

                            closeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                    dialog.dismiss();
                                }
                            });

                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            spinButton.setText(" Play Spin ");
                            spinButton.setClickable(true);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(Spin2.this, "Network error, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", userSession.getEmail());
                params.put("password", userSession.getPassword());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Spin2.this);
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(request);
    }

    public final void sendSpinResult(final String coins, final String transType) {
        Request stringRequest = new StringRequest(Request.Method.POST, appConfig.spinResultUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("error")) {
                        loadSpinStatus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                spinButton.setText(" Play Spin ");
                spinButton.setClickable(true);
                Toast.makeText(Spin2.this, "Network error, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", userSession.getEmail());
                params.put("points", coins);
                params.put("way", transType);
                params.put("locationa", userSession.getLocation());
                params.put("FCM_APP_ID", appConfig.fcmAppId);
                params.put("password", userSession.getPassword());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(Spin2.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    public void showBonusDialog() {
        showStartAppAd();
        final Dialog dialog = new Dialog(Spin2.this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView freespinTextView = dialog.findViewById(R.id.freespintext);
        freespinTextView.setText("\u0986\u09aa\u09a8\u09bf \u098f\u0995\u099f\u09bf \u09ac\u09cb\u09a8\u09be\u09b8 \u09aa\u09c7\u09df\u09c7\u099b\u09c7\u09a8 " + userSession.getPreferences().getString("spin_bonus2",String.valueOf(0.01))+" $ \u098f\u0987  \u09ac\u09cb\u09a8\u09be\u09b8\u099f\u09bf \u09aa\u09c7\u09a4\u09c7 \n\u09b8\u09a0\u09bf\u0995 \u09ad\u09be\u09ac\u09c7 \u098f\u0987 \u098f\u09a1\u09c7 \u0995\u09bf\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u098f\u09aa\u09cd\u09b8\u099f\u09bf \u0987\u09a8\u09bf\u09b8\u09cd\u099f\u09be\u09b2 \u0995\u09b0\u09c1\u09a8 \u0964 \n\u098f\u09ac\u0982 \u0986\u09aa\u09a8\u09be\u09b0 \u09ab\u09cb\u09a8\u09c7 \u0995\u09bf\u099b\u09c1 \u09b8\u09ae\u09df \u0993\u09aa\u09c7\u09a8 \u0995\u09b0\u09c1\u09a8 \u0964\u09a8\u09be \u09b9\u09b2\u09c7 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09aa\u09be\u09ac\u09c7\u09a8 \u09a8\u09be \u0964");

        View closeButton = dialog.findViewById(R.id.closeid);
        View doubleButton = dialog.findViewById(R.id.doubleid);

        doubleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppLovinAd();
                dialog.dismiss();
                spinButton.setClickable(false);
                spinButton.setText("Loading..");
                sendSpinResult("00" , "Spin_2c"); // set the coins and trans type
                userSession.addCoins(-userSession.getCoins());


                spinTimer = new CountDownTimer( 60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        spinCompleteText.setText(String.valueOf(userSession.getCoins()) + "/" + appConfig.maxSpins);
                        spinButton.setClickable(false);
                        sendSpinResult("00" , "Spin_2b"); // set the coins and trans type
                    }
                }.start();

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinButton.setClickable(false);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
    public void showStartAppAd() {
        startAppAd.loadAd();
        startAppAd.showAd();
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.sdk.adsbase.Ad ad) {

            }
            @Override
            public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                progressDialog.dismiss();
            }
            @Override
            public void adClicked(com.startapp.sdk.adsbase.Ad ad) {

            }
            @Override
            public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {}
        });
    }

    public void showAppLovinAd() {
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        interstitialAdDialog.showAndRender(interstitialAd);

        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {}

            @Override
            public void adHidden(AppLovinAd appLovinAd) {}
        });
        interstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {}
            @Override
            public void failedToReceiveAd(int errorCode) {
                showStartAppAd();
            }
        });
    }

    public void showWinDialog(final String coins) {
        showStartAppAd();
        final Dialog dialog = new Dialog(Spin2.this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textView = dialog.findViewById(R.id.text1);
        textView.setText("Congratulations \n You`v won " + coins + " Coins .");

        View closeButton = dialog.findViewById(R.id.closeid);
        View doubleButton = dialog.findViewById(R.id.doubleid);

        doubleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                userSession.addCoins(1);
                showAppLovinAd();
                spinCompleteText.setText(String.valueOf(userSession.getCoins()) + "/" + appConfig.maxSpins);
                spinButton.setClickable(false);

                spinTimer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        spinButton.setText("Remaining : " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        spinButton.setClickable(true);
                        spinButton.setText("Play Spin");
                        sendSpinResult(coins, "Spin_Play2");
                    }
                }.start();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {dialog.dismiss();}
        });
        dialog.setCancelable(false);
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        progressDialog.dismiss();
        getOnBackPressedDispatcher().onBackPressed();
        if (spinTimer != null) {
            spinTimer.cancel();
            spinTimer = null;
        }
    }

    public void back(View view) {finish();}
}
