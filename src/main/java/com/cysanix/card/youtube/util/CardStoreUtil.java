/*
 * Wraps every interaction with the launcher package that hosts the card store: checking that a
 * recent enough build is installed, whether it is running or set as the default home app, starting
 * it, opening its card store now or after a delay, and sending the user to a market page for it.
 * Each instance holds one Context, and every check and launch goes through it. The launch methods
 * do not check for the launcher first; showCardStore catches only ActivityNotFoundException when
 * it is absent. showLauncherStore hands the install page off to MarketType, which picks the market
 * from the app's assets.
 */
package com.cysanix.card.youtube.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CardStoreUtil {
    /**
     * 런처의 패키지명
     */
    public final static String LAUNCHER_PACKAGE = "com.cysanix.launcher";

    /**
     * 카드 스토어 호출용 액션
     */
    public static final String ACTION_CARD_STORE = "com.cysanix.card." + "VIEW_CARD_STORE2";

    /**
     * 런처 자동 실행시 Splash 지연 요청하기 위해 사용
     */
    public final static String EXTRA_DELAY_SPLASH = LAUNCHER_PACKAGE
            + ".intent.extra.delay.splash";

    /**
     * 해당 값 이상의 versioin code를 가지는 런처만 유효한 버전으로 처리
     */
    private final static int DOWNLOADABLE_LAUNCHER_VERSION_CODE = 55;

    private static final String tag = "CardStoreUtil";

    /**
     * Used by every method for package, activity and system-service access; showCardStore also
     * needs it to be an Activity.
     */
    private Context mContext;

    public CardStoreUtil(Context context) {
        mContext = context;
    }

    /**
     * 런처가 설치되어있는지 Check <br/>
     *
     * @return 설치되어 있으면 true, 아니면 false
     */
    public boolean isLauncherInstalled() {
        PackageManager pm = mContext.getPackageManager();
        boolean app_installed = false;
        try {
            PackageInfo info = pm.getPackageInfo(LAUNCHER_PACKAGE,
                    PackageManager.GET_META_DATA);
            // A build older than DOWNLOADABLE_LAUNCHER_VERSION_CODE counts as not installed:
            // version code 54 gives false, 55 gives true.
            if (info.versionCode >= DOWNLOADABLE_LAUNCHER_VERSION_CODE) {
                app_installed = true;
            } else {
                app_installed = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is the normal not-installed case, not an error.
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * 런처가 실행중인지 확인. 상위 스택에서 확인해 InspiredLauncher를 발견하지 못했을 경우 false 반환. <br/>
     *
     * @return 실행중이면 true, 아니면 false
     */
    @SuppressWarnings("deprecation")
    public boolean isLauncherRunning() {
        boolean ret = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the two most recent tasks are inspected, so the launcher counts as running only
        // when its package is the base of one of them.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(2);
        if (taskList != null) {
            for (ActivityManager.RunningTaskInfo task : taskList) {
                Log.d(tag, task.baseActivity.getPackageName());
                if (task.baseActivity.getPackageName().equals(LAUNCHER_PACKAGE)) {
                    ret=true;
                }
            }
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * 자동실행시 런처가 기본런처로 동작중인지 판단하기 위해 필요
     *
     * @return 기본 런처이면 true, 아니면 false
     */
    public boolean isLauncherDefault() {
        // launcher 설치 되어 있지만, default 런처 상태가 아닐 때를 체크하기 위해 확인.
        boolean isDefault = false;

        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        filters.add(filter);
        List<ComponentName> activities = new ArrayList<ComponentName>();
        // The system fills activities with the components the user chose as preferred handlers for
        // a HOME filter; with no chosen default the list stays empty and the result is false.
        mContext.getPackageManager().getPreferredActivities(filters, activities, null);
        for (ComponentName activity : activities) {
            Log.d(tag, activity.getPackageName());
            if (LAUNCHER_PACKAGE.equals(activity.getPackageName())) {
                isDefault = true;
                break;
            }
        }
        return isDefault;
    }

    /**
     * 런처 실행하는 메서드
     */
    public void executeLauncher() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setPackage(LAUNCHER_PACKAGE);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
                | Intent.FLAG_ACTIVITY_FORWARD_RESULT
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Asks the launcher to hold back its splash screen on this automatic start.
        intent.putExtra(EXTRA_DELAY_SPLASH, true);
        mContext.startActivity(intent);
    }

    /**
     * 카드 스토어 실행하는 메서드
     */
    public void showCardStore() {
        try {
            // The start call below casts mContext to Activity, so an instance built with any other
            // Context throws ClassCastException here.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            // Targets the launcher's alias activity explicitly, with extras saying the request
            // came from an external card and naming this app's package as the requester.
            mainIntent.setComponent(new ComponentName(LAUNCHER_PACKAGE, "com.cysanix.launcher.LauncherAlias"));
            mainIntent.putExtra("launch_from_external_card", true);
            mainIntent.putExtra("external_card_pkg_name", mContext.getPackageName());//요청한 카드의 패키지명

            ((Activity) mContext).startActivity(mainIntent);
        } catch (ActivityNotFoundException e) {
            // A launcher without that component only logs the trace; the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 지정한 시간 이후 카드 스토어가 실행되도록 알람 설정
     */
    public void showCardStoreByAlarm(long millis) {
        Intent alarmIntent = new Intent(CardStoreUtil.ACTION_CARD_STORE);
        // Fixed request code plus FLAG_CANCEL_CURRENT: each call cancels the PendingIntent from an
        // earlier call with the same action, so only the latest alarm stays in effect.
        int pendingIntentId = 147291;
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, pendingIntentId,
                alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device; millis of 60000 schedules the
        // store about one minute from now.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + millis, pendingIntent);
    }

    /**
     * 런처 스토어 실행
     */
    public void showLauncherStore() {
        // Opens the launcher's page in the market chosen from the app's store.txt asset.
        MarketType.getCurrentMarket(mContext).callMarketDetail(mContext, LAUNCHER_PACKAGE);
    }
}
