/*
 * Keeps a list of add-on APKs to install and tracks how many are already in place. The list is
 * read from Hawk as semicolon-separated URLs, with a built-in default. Each URL's file name gives
 * a package name and a minimum version code. updateState compares these with PackageManager or a
 * stored Hawk marker and sets a flag per package plus the installed count. installNextPackage then
 * downloads the first unflagged package to one fixed file and hands it to the system installer.
 * updateState must run before the count or the choice of next package mean anything, since the
 * count starts at zero and every flag at false.
 */
package org.garrivel.android.tvlab.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.data.contract.TvDataContract;
import org.garrivel.android.tvlab.framework.GenericFileProvider;
import org.garrivel.android.tvlab.framework.app.DU;
import org.garrivel.android.tvlab.framework.retrofit.RetrofitFileDataSource;
import org.garrivel.android.tvlab.framework.timber.LogTopic;
import org.garrivel.android.tvlab.subscription.SubscriptionHelper;

import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * Алгоритм установки дополнений сервиса:
 * <ol>
 * <li> скачиваем очередной пакет и запускаем стандартный инсталлер apk
 * <li> ОК пользователя
 * <li> повторяем шаг (1), пока не скачаем и не установим все пакеты
 * </ol>
 */
public class ServiceAdditionInstaller {
    /**
     * Every download is written under this same name in the app's external files directory,
     * overwriting the previous package's file.
     */
    public static final String TEMPORARY_FILE_NAME_APK = "service-addition.apk";

    // список пакетов через ";"
    private static final String SERVICE_ADDITION_PACKAGES = "https://api.tvlab.example/static/apks/tv.national.topbox-926.apk";
    // настройка Hawk, заменяющая этот список
    public static final String STORE_KEY_SERVICE_ADDITION_PACKAGES = "SERVICE_ADDITION_PACKAGES";

    /**
     * Filled by DU.with(context).inject in the constructor, which must run before the base URL is
     * read from it.
     */
    @Inject TvDataContract dataSource;

    private final Activity context;
    private final RetrofitFileDataSource fileDataSource;
    /**
     * Parsed once in the constructor. Entries whose URL cannot be read are left out, so totalSteps
     * counts only the valid ones.
     */
    private List<Package> packages;
    /**
     * Number of packages counted as done by the last updateState; isInstallationRequired compares
     * it to the list size.
     */
    private int totalInstalled;
    /**
     * Set by updateState and cleared when a download starts or by invalidateState; it is read
     * through isUpToDate.
     */
    private boolean isActualState;

    /**
     * Стартует дозакачку недостающих обновляемых пакетов, если необходимо.
     * @param activity
     * @return {@code true}, если дозакачка стартовала
     */
    public static boolean startIfRequired(Activity activity) {
        // A throwaway installer is built here just for the check; the activity creates its own.
        ServiceAdditionInstaller installer = new ServiceAdditionInstaller(activity);
        installer.updateState();
        if (installer.isInstallationRequired()) {
            // The stored expired-account flag is cleared before the add-on screen is opened.
            Hawk.put(SubscriptionHelper.STORE_KEY_IS_ACCOUNT_EXPIRED, false);
            ServiceAdditionActivity.startWith(activity);
            return true;
        }
        return false;
    }

    public ServiceAdditionInstaller(Activity context) {
        DU.with(context).inject(this);

        packages = new ArrayList<>();
        totalInstalled = 0;
        isActualState = false;
        this.context = context;
        fileDataSource = new RetrofitFileDataSource(dataSource.getPredefinedApiServiceBaseUrl());
        parseConfiguration();
    }

    public boolean isInstallationRequired() {
        // With an empty list this is false at once. Before any updateState call it is true for any
        // non-empty list, because the count is still zero.
        return totalInstalled < packages.size();
    }

    /**
     * Скачивает и устанавливает следующий непроинсталленный пакет из списка.
     * @param onFinished коллбэк, выполняемый после удачной и неудачной загрузки (при неудаче коллбэк {@code onError} выполнится перед {@code onFinished}
     * @param onError коллбэк, выполняемый после неудачной загрузки
     */
    public void installNextPackage(Action0 onFinished, Action1<String> onError) {
        if (isInstallationRequired()) {
            Package pkg = null;
            // Packages are taken in list order, so installation follows the configured order.
            for (Package p : packages) {
                if (!p.isInstalledAndUpToDate) {
                    pkg = p;
                    break;
                }
            }
            if (pkg == null) {
                return;
            }
            // The flags stop reflecting reality once a download begins, so isUpToDate reports
            // false until the next updateState.
            isActualState = false;
            final Package downloaded = pkg;
            fileDataSource.downloadAndSaveFile(pkg.url,
                    context.getExternalFilesDir(null) + File.separator + TEMPORARY_FILE_NAME_APK,
                    () -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        File file = new File(context.getExternalFilesDir(null), TEMPORARY_FILE_NAME_APK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri apkUri = GenericFileProvider.getUriForFile(context, GenericFileProvider.getAuthority(context), file);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            Uri apkUri = Uri.fromFile(file);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // фиксируем факт скачивания, чтобы подавить повторную закачку
                        Hawk.put(downloaded.storageKey(), System.currentTimeMillis());
                        // Because the marker is recorded, the next updateState counts this package
                        // as done whether or not the user completes the installer. onFinished runs
                        // before the installer is launched.
                        onFinished.call();
                        context.startActivity(intent);
                    }, e -> {
                        Timber.e(e, "%s @installNextPackage: ", LogTopic.CURRENT);
                        // onError may be null. onFinished is still called afterwards so the caller
                        // can close its progress view.
                        if (onError != null) {
                            onError.call(context.getString(R.string.error_message_cannot_download_upgrade_apk));
                        }
                        onFinished.call();
                    });
        }
    }

    public int currentStep() {
        return totalInstalled;
    }

    public int totalSteps() {
        return packages.size();
    }

    /**
     * Определяет, какие пакеты уже установлены.
     * Важно: предполагает, что всегда есть константное соответствие названий пакетов
     * и их значений версионного кода версиям в названиях файлов на сервере (например, v.3.2.1 -> версионный код 321)
     */
    public void updateState() {
        if (packages == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        totalInstalled = 0;
        for (Package pkg: packages) {
            // A stored marker for this exact name and version counts as installed without asking
            // PackageManager.
            if (Hawk.get(pkg.storageKey(), null) != null) {
                totalInstalled += 1;
                pkg.isInstalledAndUpToDate = true;
            } else {
                try {
                    PackageInfo info = pm.getPackageInfo(pkg.name, 0);
                    // Any installed version at or above the required code counts. With 321
                    // required, an installed 320 stays pending, while 321 or 330 passes and is
                    // remembered with a marker.
                    if (info.versionCode >= pkg.versionCode) {
                        pkg.isInstalledAndUpToDate = true;
                        Hawk.put(pkg.storageKey(), System.currentTimeMillis());
                        totalInstalled += 1;
                    } else {
                        pkg.isInstalledAndUpToDate = false;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that is not installed at all is simply pending.
                    pkg.isInstalledAndUpToDate = false;
                }
            }
        }
        isActualState = true;
    }

    public boolean isUpToDate() {
        return isActualState;
    }

    public void invalidateState() {
        isActualState = false;
    }

    /**
     * Мы можем надеяться, что сервис настроен на применение полного (с http://...) пути
     */
    private void parseConfiguration() {
        // A stored Hawk setting replaces the built-in list entirely. An empty value leaves
        // packages as the empty list from the constructor.
        String definitions = Hawk.get(STORE_KEY_SERVICE_ADDITION_PACKAGES, SERVICE_ADDITION_PACKAGES);
        if (TextUtils.isEmpty(definitions)) {
            return;
        }
        packages = new ArrayList<>();
        // Malformed entries are skipped rather than failing the whole list.
        String[] defs = TextUtils.split(definitions, ";");
        Package pkg;
        for (String def: defs) {
            pkg = parsePackageDefinition(def);
            if (pkg != null) {
                packages.add(pkg);
            }
        }
    }

    private Package parsePackageDefinition(String def) {
        // The last slash, dash and ".apk" are used, so dashes or dots earlier in the URL do not
        // matter. For .../com.example.app-321.apk the name is com.example.app and the version is
        // 321.
        int slashPos = def.lastIndexOf("/");
        int dashPos = def.lastIndexOf("-");
        int extensionPos = def.lastIndexOf(".apk");
        if (slashPos < 0 || dashPos < 0 || extensionPos < 0) {
            return null;
        }
        String name = def.substring(slashPos + 1, dashPos);
        // A name without a dot is rejected, as Android package names contain at least one.
        if (TextUtils.isEmpty(name) || !name.contains(".")) {
            return null;
        }
        int version;
        try {
            // The text between the dash and ".apk" must be a plain integer. A suffix like 3.2.1
            // fails here and drops the entry.
            version = Integer.parseInt(def.substring(dashPos + 1, extensionPos));
        } catch (NumberFormatException ex) {
            return null;
        }
        return new Package(def, name, version);
    }

    /**
     * One entry of the list. Its flag is mutable and means something only after updateState.
     */
    static class Package {
        public static final String STORAGE_KEY_PREFIX = "service-addition";
        String url;
        String name;
        int versionCode;
        boolean isInstalledAndUpToDate = false;

        public Package(String url, String name, int versionCode) {
            this.url = url;
            this.name = name;
            this.versionCode = versionCode;
        }

        /**
         * The version is part of the key, so raising the version in the list makes an older marker
         * irrelevant: service-addition-com.example.app-321 does not match a 322 entry.
         */
        public String storageKey() {
            return String.format("%s-%s-%d", STORAGE_KEY_PREFIX, name, versionCode);
        }
    }
}
