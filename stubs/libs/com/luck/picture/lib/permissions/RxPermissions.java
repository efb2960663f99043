// Stand-in for PictureSelector's RxPermissions (not served here): requestEach emits one Permission per name, in order,
// requestEachCombined one for all of them, from the current grant state (ContextCompat.checkSelfPermission); it shows no system dialog.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> list = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
            list.add(new Permission(name, granted));
        }
        return Observable.fromIterable(list);
    }

    /** One Permission for all the names: granted when every one is. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().toObservable().map(list -> {
            boolean granted = true;
            StringBuilder names = new StringBuilder();
            for (Permission p : list) {
                granted &= p.granted;
                names.append(names.length() == 0 ? "" : ", ").append(p.name);
            }
            return new Permission(names.toString(), granted);
        });
    }
}
