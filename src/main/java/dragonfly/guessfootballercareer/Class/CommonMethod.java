/*
 * Wraps one Activity to give the game small helpers: key-value storage in the private preferences
 * file "My_data", short asset sounds, vibration, view and counter animations, language switching,
 * and checks on the network, installed packages and running services. The constructor opens the
 * preferences and one editor, and every commit method reuses that editor, so all reads and writes
 * share one store. changeLang ties several helpers together: it applies the locale, starts
 * MainActivity, schedules the current Activity to finish and stores the chosen code under
 * ConstantVariables.LANGUAGE. Most helpers reach resources or system services through the wrapped
 * Activity, so an instance is only useful while that Activity is alive.
 */
package dragonfly.guessfootballercareer.Class;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import dragonfly.guessfootballercareer.Activity.MainActivity;
import dragonfly.guessfootballercareer.R;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class CommonMethod {

    Activity mContext;
    SharedPreferences mSharedPreferences;
    /**
     * Single editor reused by every commit method; each put is followed at once by commit, so
     * nothing is left pending between calls.
     */
    SharedPreferences.Editor editor;


    public CommonMethod(Activity mContext) {
        this.mContext = mContext;
        // The same file name must be used everywhere for stored values to be shared; MODE_PRIVATE
        // limits the file to this app.
        mSharedPreferences = mContext.getSharedPreferences("My_data", Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    // --------------------------------------------------- //
    // ---------------------- CHECK ---------------------- //
    // --------------------------------------------------- //

    // check the network is connected or not
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and the null check
        // turns that into false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // play a .wav sound from the assets
    public void setMedia(String fileName) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        AssetFileDescriptor afd;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            }
            try {
                // The extension is added here, so callers pass a bare name: "win" opens win.wav
                // from the assets folder.
                afd = mContext.getAssets().openFd(fileName + ".wav");
            } catch (IOException ie) {
                ie.printStackTrace();
                afd = null;
            }
            // Offset and length are passed because an asset descriptor can point into a larger
            // file, and the player must read only that slice.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
            mediaPlayer.setVolume(3, 3);
            // Each call creates its own player, and this listener releases it when the clip ends,
            // so overlapping sounds each free their own player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * nextInt(100) + 1 is uniform over 1 to 100, so true comes up percent times in 100: percent 30
     * is true for 30 of the 100 values, 0 is never true and 100 or more is always true.
     */
    public boolean getPercentLoadAd(int percent) {
        return new Random().nextInt(100) + 1 <= percent;
    }


    /**
     * Checks a fixed package name through the given Context's PackageManager;
     * NameNotFoundException means it is not installed.
     */
    public boolean isPackageExisted(Context c) {
        PackageManager pm = c.getPackageManager();
        try {
            pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    // get the intent for opening facebook
    public Intent getOpenFacebookIntent(Context context, String link) {
        // When that package is installed, link is used as a page id inside an app URI; any
        // exception, including the package being absent, yields a fixed web page and link is
        // ignored.
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            link = "fb://page/" + link;
            return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        } catch (Exception e) {
            link = "https://www.facebook.com/examplestudio";
            return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
    }

    /**
     * print the signature hash key to the log
     *
     * @param context Input Activity
     */
    public static void printHashKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" names SHA-1. One line is logged per signing certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("dev.key", "printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("dev.key", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("dev.key", "printHashKey()", e);
        }
    }

    // get drawable id in the drawable folder by its name
    public int getDrawableID(String name, Context context) {
        // getIdentifier returns 0 when no drawable has that name, so callers should check for 0
        // before using the id.
        return mContext.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }


    //Set animation for 'view' object
    public void setAnimation(String animName, View view) {
        Animation anim = null;
        // BLINK2 and SHAKE2 load the same resources as BLINK and SHAKE, so each pair looks the
        // same.
        if (animName.equals("BLINK"))
            anim = AnimationUtils.loadAnimation(mContext, R.anim.blink);
        else if (animName.equals("BLINK2"))
            anim = AnimationUtils.loadAnimation(mContext, R.anim.blink);
        else if (animName.equals("SHAKE"))
            anim = AnimationUtils.loadAnimation(mContext, R.anim.shake);
        else if (animName.equals("SHAKE2"))
            anim = AnimationUtils.loadAnimation(mContext, R.anim.shake);
        else if (animName.equals("ZOOM")) ;

        // ZOOM and unlisted names have no animation, and the view is left as it is.
        if (anim != null)
            view.startAnimation(anim);
    }


    public boolean getSharedBoolean(String name, boolean defaultValue) {
        return mSharedPreferences.getBoolean(name, defaultValue);
    }

    public String getSharedString(String name, String defaultValue) {
        return mSharedPreferences.getString(name, defaultValue);
    }

    public Integer getSharedInt(String name, int defaultValue) {
        return mSharedPreferences.getInt(name, defaultValue);
    }

    /**
     * commit writes to storage before returning, so a value saved here can be read back at once,
     * even by the next Activity.
     */
    public void commitSharedString(String name, String value) {
        editor.putString(name, value);
        editor.commit();
    }

    public void commitSharedBoolean(String name, boolean value) {
        editor.putBoolean(name, value);
        editor.commit();
    }

    public void commitSharedInt(String name, int value) {
        editor.putInt(name, value);
        editor.commit();
    }

    public void vibrate() {
        Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Values are milliseconds: wait 0, vibrate 500, pause 50, vibrate 300, about 850 ms in
        // all; repeat index -1 plays the pattern once.
        long[] pattern = {0, 500, 50, 300};
        v.vibrate(pattern, -1);
    }

    public void changeLang(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            mContext.getBaseContext().createConfigurationContext(config);
        } else {
            mContext.getBaseContext().getResources().updateConfiguration(config, mContext.getBaseContext().getResources().getDisplayMetrics());
        }

        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

        // The Handler runs on the calling thread's Looper; finish comes 1000 ms later, so the
        // current Activity stays up while MainActivity starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mContext.finish();
            }
        }, 1000);


        // The finish is only scheduled above, so this write still happens before the Activity
        // closes.
        commitSharedString(ConstantVariables.LANGUAGE, lang);
    }

    public String getDay(Calendar calendar) {
        // Joins day of month, week of year and year with slashes, not the month: day 5 in week 10
        // gives "5/10/" followed by the year.
        return calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.WEEK_OF_YEAR) + "/" + calendar.get(Calendar.YEAR);
    }

    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public int getID(String name, Context context) {
        // Unlike getDrawableID, both the resources and the package come from the given context;
        // the result is 0 when no view id has that name.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public void animateTextView(int initialValue, int finalValue, final TextView textview, final String type) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(700);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // "dialogminus" prefixes "-", "dialogadd" prefixes "+", any other type shows the
                // bare number: 100 to 150 with "dialogadd" ends on "+150" after 700 ms.
                if (type.equals("dialogminus"))
                    textview.setText("-" + animator.getAnimatedValue().toString());
                else if (type.equals("dialogadd"))
                    textview.setText("+" + animator.getAnimatedValue().toString());
                else
                    textview.setText(animator.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }


}
