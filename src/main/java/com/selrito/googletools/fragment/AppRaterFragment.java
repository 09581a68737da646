/*
 * Shows an in-app rating flow of up to two steps: a like question, then either a rate question or
 * a feedback question depending on the answer. Lifecycle callbacks and observer notifications from
 * AppRatingState and RatingEvents all lead into showRatingPrompt, which checks event counts,
 * elapsed days and three flags in the "app_rater" preferences before revealing the like question.
 * Answers chain through swapQuestion, which animates one question out and the next in. The
 * preferences record the first launch, the last seen version code and whether each question may
 * appear again. onCreate must run checkVersion and recordFirstLaunch before any prompt, since the
 * day check reads firstLaunchMillis.
 */
package com.selrito.googletools.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.EmailUtils;
import rating.AppRatingState;
import rating.RatingEvents;
import res.Anims;
import res.Ids;
import res.Layouts;
import res.Strings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrito.commons.entity.CustomObservable;
import com.selrito.commons.entity.CustomObserver;
import com.selrito.googletools.util.Market;

public class AppRaterFragment extends Fragment implements CustomObserver {

    /**
     * Set in onPause and cleared in onResume; while true, observer updates and prompt checks do
     * nothing.
     */
    private boolean paused;
    /**
     * Time of first launch in epoch milliseconds, loaded or created by recordFirstLaunch; the day
     * threshold in showRatingPrompt is measured from it.
     */
    private long firstLaunchMillis;
    /**
     * True while a question is on screen, so repeated notifications don't restart the flow; each
     * answer clears it and a follow-up question sets it again.
     */
    private boolean questionShowing;

    /**
     * Subscribes to both singletons so any change in rating state or a new rating event reaches
     * update; paired with unregisterObservers so notifications arrive only while the fragment is
     * resumed.
     */
    public void registerObservers() {
        AppRatingState.getInstance().addObserver(this);
        RatingEvents.getInstance().addObserver(this);
    }

    public void unregisterObservers() {
        AppRatingState.getInstance().deleteCustomObserver(this);
        RatingEvents.getInstance().deleteCustomObserver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both run before the first onResume, so the version flag is refreshed and
        // firstLaunchMillis holds a value when showRatingPrompt first compares against it.
        checkVersion();
        recordFirstLaunch();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Layouts.appRaterFragment, container, false);
    }

    @Override
    public void onPause() {
        // Unsubscribes before the pause completes so no notification reaches a fragment that is
        // leaving the foreground.
        unregisterObservers();
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Registers first, then checks at once, since the conditions may have been met while
        // paused and no notification would arrive for them.
        registerObservers();
        showRatingPrompt(getView());
    }

    @Override
    public void update(CustomObservable customObservable, Object o) {
        // Notifications can arrive before the view exists or after a pause; both cases are ignored
        // here.
        if (!paused && getView() != null) {
            showRatingPrompt(getView());
        }
    }

    // The prompt appears only after enough events and once the configured number of days since first launch has passed.
    private void showRatingPrompt(final View root) {
        if (!paused && AppRatingState.getInstance().isConfigured()) {
            // The count must exceed the threshold strictly: with getEventsUntilPrompt 5, the sixth
            // event is the first that can pass.
            if (!questionShowing && !AppRatingState.getInstance().isPromptDisabled() && AppRatingState.getInstance().getEventCount() > AppRatingState.getInstance().getEventsUntilPrompt()) {
                // The L literals make the day-to-millisecond product long arithmetic; for 3 days
                // the offset is 3 × 86,400,000 = 259,200,000 ms after first launch.
                if (System.currentTimeMillis() >= (firstLaunchMillis + (AppRatingState.getInstance().getDaysUntilPrompt() * 24L * 60L * 60L * 1000L))) {
                    // Marked as shown before the preference check, so the state records a prompt
                    // even when the flags below keep the question hidden.
                    AppRatingState.getInstance().markPromptShown();
                    final SharedPreferences prefs = getActivity().getSharedPreferences("app_rater", Context.MODE_PRIVATE);
                    // Each flag defaults to true when absent; declining or sending feedback, or
                    // opening the store, clears one of them, and from then on the like question no
                    // longer appears.
                    if (prefs.getBoolean("pref_showLikeQuestion", true) && prefs.getBoolean("showAppRater", true) && prefs.getBoolean("pref_showFeedbackQuestion", true)) {
                        View first = root.findViewById(Ids.likeQuestion);

                        // Nothing is hidden yet, so the like question is only animated in.
                        showView(null, first);
                        questionShowing = true;

                        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
                        analytics.logEvent("saw_like_question", null);

                        root.findViewById(Ids.likeNo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                analytics.logEvent("like_question_negative", null);
                                // Disabling the button stops a second tap from starting another
                                // transition while the animation runs.
                                v.setClickable(false);
                                questionShowing = false;

                                // A negative answer leads to the feedback question; a positive
                                // one, below, leads to the rate question.
                                showFeedbackQuestion(root);
                            }
                        });

                        root.findViewById(Ids.likeYes).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                analytics.logEvent("like_question_positive", null);
                                v.setClickable(false);
                                questionShowing = false;

                                showRateQuestion(root);
                            }
                        });
                    }
                }
            }
        }
    }

    private void showRateQuestion(final View root) {
        final SharedPreferences prefs = getActivity().getSharedPreferences("app_rater", Context.MODE_PRIVATE);

        View current = root.findViewById(Ids.likeQuestion);
        // With showAppRater false the next view is null, so swapQuestion only hides the like
        // question and the flow ends.
        View next = prefs.getBoolean("showAppRater", true) ? root.findViewById(Ids.rateQuestion) : null;

        swapQuestion(current, next);

        if (prefs.getBoolean("showAppRater", true)) {
            questionShowing = true;

            final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
            analytics.logEvent("saw_rate_question", null);

            root.findViewById(Ids.rateNo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("rate_question_negative", null);
                    v.setClickable(false);
                    questionShowing = false;

                    swapQuestion(root.findViewById(Ids.rateQuestion), null);
                }
            });

            root.findViewById(Ids.rateYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("rate_question_positive", null);
                    v.setClickable(false);
                    questionShowing = false;

                    swapQuestion(root.findViewById(Ids.rateQuestion), null);

                    // openStore also sets showAppRater false, so after this the prompt is not
                    // offered again.
                    openStore(getActivity());
                }
            });
        }
    }

    private void showFeedbackQuestion(final View root) {
        final SharedPreferences prefs = getActivity().getSharedPreferences("app_rater", Context.MODE_PRIVATE);

        View current = root.findViewById(Ids.likeQuestion);
        // As in the rate branch, when feedback is disabled the like question just disappears.
        View next = prefs.getBoolean("pref_showFeedbackQuestion", true) ? root.findViewById(Ids.feedbackQuestion) : null;

        swapQuestion(current, next);

        if (prefs.getBoolean("pref_showFeedbackQuestion", true)) {
            questionShowing = true;

            final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
            analytics.logEvent("saw_feedback_question", null);

            root.findViewById(Ids.feedbackNo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("feedback_question_negative", null);
                    v.setClickable(false);
                    questionShowing = false;

                    swapQuestion(root.findViewById(Ids.feedbackQuestion), null);
                    // Clearing this flag blocks the whole prompt in showRatingPrompt until
                    // checkVersion sees a higher version code and sets it back.
                    prefs.edit().putBoolean("pref_showFeedbackQuestion", false).apply();
                }
            });

            root.findViewById(Ids.feedbackYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("feedback_question_positive", null);
                    v.setClickable(false);
                    questionShowing = false;

                    swapQuestion(root.findViewById(Ids.feedbackQuestion), null);

                    String[] recipients = {"feedback@support.example"};
                    // The subject is built by formatting one string resource with another as its
                    // argument.
                    EmailUtils.sendEmail(getActivity(), recipients,
                            String.format(getString(Strings.feedbackSubjectFormat), getString(Strings.feedbackSubjectArg)),
                            null, getText(Strings.feedbackBody));

                    prefs.edit().putBoolean("pref_showFeedbackQuestion", false).apply();
                }
            });
        }
    }

    private void swapQuestion(View toHide, final View toShow) {
        // The hide animation is loaded fresh for each swap, so its listener serves this pair of
        // views only.
        final Animation swap = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), Anims.hide);

        toHide.setAnimation(swap);

        swap.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toHide.setVisibility(View.GONE);

                // A Handler built with no looper uses the current thread's, here the thread
                // delivering the animation callback; the show step runs on a later pass of its
                // message queue, after this listener has returned.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null toShow means the flow ends after hiding.
                        if (toShow != null) {
                            toShow.setVisibility(View.VISIBLE);
                            Animation show = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), Anims.show);
                            toShow.startAnimation(show);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        toHide.startAnimation(swap);
    }

    /**
     * Only toShow is used: it is made visible and the show animation is started on it.
     */
    private void showView(View toHide, final View toShow) {
        Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), Anims.show);

        toShow.setVisibility(View.VISIBLE);
        toShow.setAnimation(anim);
        toShow.startAnimation(anim);
    }

    private void checkVersion() {
        int versionCode = 0;
        try {
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is looked up, so a missing entry is treated as
            // impossible.
            throw new AssertionError();
        }

        SharedPreferences prefs = getActivity().getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        // -1 marks that no version was stored before, as on the very first launch.
        int oldVersionCode = prefs.getInt("pref_versionCode", -1);
        prefs.edit().putInt("pref_versionCode", versionCode).apply();
        // Re-enables the feedback question after an upgrade only: old 5 and new 6 resets it, while
        // the first launch (old -1) or an equal version leaves it as is.
        if (oldVersionCode != -1 && versionCode > oldVersionCode)
            prefs.edit().putBoolean("pref_showFeedbackQuestion", true).apply();
    }

    private void recordFirstLaunch() {
        SharedPreferences prefs = getActivity().getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        firstLaunchMillis = prefs.getLong("pref_firstLaunchMillis", 0);

        // 0 is the default for an absent key, so a stored 0 is taken as no first launch recorded
        // yet.
        if (firstLaunchMillis == 0) {
            firstLaunchMillis = System.currentTimeMillis();
            prefs.edit().putLong("pref_firstLaunchMillis", firstLaunchMillis).apply();
        }
    }

    /**
     * Tries the store's app URI with the package name appended; when that prefix is empty, as for
     * Opera, the web page is opened instead. If no activity can handle the first intent, the web
     * page is tried from the catch block.
     */
    public void openStore(Context context) {
        try {
            if (!TextUtils.isEmpty(Market.getInstance().getMarketPrefix(Market.getInstance().getStore()))) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Market.getInstance().getMarketPrefix(Market.getInstance().getStore()) + context.getPackageName())));
            } else if (!TextUtils.isEmpty(Market.getInstance().getWebPrefix(Market.getInstance().getStore()))) {
                // For Opera the web URL already ends with the configured suffix, so no package
                // name is appended.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Market.getInstance().getWebPrefix(Market.getInstance().getStore()) + (Market.getInstance().getStore() == Market.AppStore.OPERA ? "" : context.getPackageName()))));
            }
        } catch (ActivityNotFoundException e) {
            if (!TextUtils.isEmpty(Market.getInstance().getWebPrefix(Market.getInstance().getStore()))) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Market.getInstance().getWebPrefix(Market.getInstance().getStore()) + (Market.getInstance().getStore() == Market.AppStore.OPERA ? "" : context.getPackageName()))));
            }
        }
        SharedPreferences prefs = context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        // Written whichever intent was started, so from then on neither the like question nor the
        // rate question appears.
        prefs.edit().putBoolean("showAppRater", false).apply();
    }
}
