// Stand-in for com.tbruyelle.rxpermissions2:rxpermissions (RxPermissions), not served by Maven Central.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.SingleSubject;

/**
 * Permission requests as observables. Permissions not yet granted are asked for through the
 * system dialog by a headless fragment; the observable answers once the result comes back, with
 * what the user chose.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        return !isGranted(permission);
    }

    /** One answer: whether all the permissions are granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(p -> p.granted).toObservable();
    }

    /** One answer per permission. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(p)) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                List<Permission> out = new ArrayList<>();
                for (String p : permissions) {
                    out.add(new Permission(p, true));
                }
                return Observable.fromIterable(out);
            }
            SingleSubject<Map<String, Boolean>> answer = SingleSubject.create();
            onMainThread(() -> ask(missing.toArray(new String[0]), answer));
            return answer.flatMapObservable(chosen -> {
                List<Permission> out = new ArrayList<>();
                for (String p : permissions) {
                    Boolean granted = chosen.get(p);
                    boolean g = granted == null ? isGranted(p) : granted;
                    out.add(new Permission(p, g, !g && ActivityCompat.shouldShowRequestPermissionRationale(activity, p)));
                }
                return Observable.fromIterable(out);
            });
        });
    }

    private static void onMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    private void ask(String[] missing, SingleSubject<Map<String, Boolean>> answer) {
        Asker asker = (Asker) fragmentManager.findFragmentByTag(TAG);
        if (asker == null) {
            asker = new Asker();
            try {
                fragmentManager.beginTransaction().add(asker, TAG).commitNowAllowingStateLoss();
            } catch (IllegalStateException busy) {
                // Asked from inside a transaction of the same manager: added with it, asked right after it.
                fragmentManager.beginTransaction().add(asker, TAG).commitAllowingStateLoss();
                Asker added = asker;
                new Handler(Looper.getMainLooper()).post(() -> added.ask(missing, answer));
                return;
            }
        }
        asker.ask(missing, answer);
    }

    /** The headless fragment that asks the system and receives the user's answers. */
    public static class Asker extends Fragment {
        private final SparseArray<SingleSubject<Map<String, Boolean>>> pending = new SparseArray<>();
        private int nextCode = 1;

        void ask(String[] permissions, SingleSubject<Map<String, Boolean>> answer) {
            int code = nextCode++ & 0xff;
            pending.put(code, answer);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            SingleSubject<Map<String, Boolean>> answer = pending.get(requestCode);
            pending.remove(requestCode);
            if (answer == null) {
                return;
            }
            Map<String, Boolean> chosen = new HashMap<>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                chosen.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            answer.onSuccess(chosen);
        }
    }
}
