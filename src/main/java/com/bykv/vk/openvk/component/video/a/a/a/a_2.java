/*
 * Manages four cache subdirectories under a root path given through a(String), creating each one
 * the first time its path is requested. e() trims them by age: it pairs each directory's listing
 * with a limit and, on API 23 and later, deletes the oldest files beyond that limit minus two. It
 * spares files whose paths g() collects from two static maps. a(String) must be called before any
 * directory getter, because each getter caches its first result.
 */
package com.bykv.vk.openvk.component.video.a.a.a;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bykv.vk.openvk.component.video.api.c.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class a_2 implements com.bykv.vk.openvk.component.video.api.a.b {
    /**
     * a(), b(), c() and d() each join one of these four names onto the root e. Fields f through i
     * cache the joined paths.
     */
    public String a = Base64DecryptUtils.decrypt(new byte[0], 224);
    public String b = HexDecryptUtils.decrypt(new byte[0], 29);
    public String c = Base64DecryptUtils.decrypt(new byte[0], 5);
    public String d = HexDecryptUtils.decrypt(new byte[0], 187);
    public String e = null;
    /**
     * Once set, a cached path is never rebuilt, so a later call to a(String) does not move
     * directories already requested. If e is still null, Java concatenation gives a path starting
     * with "null".
     */
    public String f = null;
    public String g = null;
    public String h = null;
    public String i = null;

    @Override
    public void a( String str) {
        this.e = str;
    }

    @Override
    public String b() {
        if (this.g == null) {
            this.g = this.e + File.separator + this.b;
            File file =  new File(this.g);
            // mkdirs failure is not checked; the path is returned and cached either way.
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return this.g;
    }

    @Override
    public String c() {
        if (this.h == null) {
            this.h = this.e + File.separator + this.c;
            File file =  new File(this.h);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return this.h;
    }

    @Override
    public String d() {
        if (this.i == null) {
            this.i = this.e + File.separator + this.d;
            File file =  new File(this.i);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return this.i;
    }

    @Override
    public synchronized void e() {
        com.bykv.vk.openvk.component.video.api.f.c_2.b(Base64DecryptUtils.decrypt(new byte[0], 199));
        com.bykv.vk.openvk.component.video.api.f.c_2.b(this.e);
        List<com.bykv.vk.openvk.component.video.api.a.a_2> cacheGroups = f();
        if (Build.VERSION.SDK_INT >= 23) {
            Set<String> activeFilePaths = null;
            for (com.bykv.vk.openvk.component.video.api.a.a_2 cacheFileBean : cacheGroups) {
                File[] fileArr = cacheFileBean.a();
                // A directory is trimmed only once its file count reaches its limit. A null
                // listing, from a missing or unreadable directory, is skipped.
                if (fileArr != null && fileArr.length >= cacheFileBean.b()) {
                    // Computed at most once per call, and only if some directory needs trimming.
                    if (activeFilePaths == null) {
                        activeFilePaths = g();
                    }
                    // With a limit of 10 and 12 files, keepCount is 8, so the 4 oldest files
                    // (indices 8 to 11) are deletion candidates. Limits below 2 clamp to 0, making
                    // every file a candidate.
                    int keepCount = cacheFileBean.b() - 2;
                    if (keepCount < 0) {
                        keepCount = 0;
                    }
                    a(cacheFileBean.a(), keepCount, activeFilePaths);
                }
            }
        }
    }

    @Override
    public long b( d_2 cacheFileInfo) {
        // Returns 0 without lookup when the directory or file name is empty or null.
        if (TextUtils.isEmpty(cacheFileInfo.a()) || TextUtils.isEmpty(cacheFileInfo.l())) {
            return 0;
        }
        return com.bykv.vk.openvk.component.video.a.e.c_2.a(cacheFileInfo.a(), cacheFileInfo.l());
    }

    private List<com.bykv.vk.openvk.component.video.api.a.a_2> f() {
        List<com.bykv.vk.openvk.component.video.api.a.a_2> arrayList = new ArrayList();
        File[] listFiles = new File(a()).listFiles();
        // Pairings are a() with c(), c() with b(), b() with d(), and d() with e() of the limit
        // class.
        arrayList.add(new com.bykv.vk.openvk.component.video.api.a.a_2(listFiles, com.bykv.vk.openvk.component.video.a.a_2.c()));
        listFiles = new File(c()).listFiles();
        arrayList.add(new com.bykv.vk.openvk.component.video.api.a.a_2(listFiles, com.bykv.vk.openvk.component.video.a.a_2.b()));
        listFiles = new File(b()).listFiles();
        arrayList.add(new com.bykv.vk.openvk.component.video.api.a.a_2(listFiles, com.bykv.vk.openvk.component.video.a.a_2.d()));
        listFiles = new File(d()).listFiles();
        arrayList.add(new com.bykv.vk.openvk.component.video.api.a.a_2(listFiles, com.bykv.vk.openvk.component.video.a.a_2.e()));
        return arrayList;
    }

    // Sorts newest first and deletes every file from index i on that is not in use.
    public static void a( File[] fileArr, int i, Set<String> set) {
        // A negative index deletes nothing.
        if (i >= 0) {
            try {
                if (fileArr != null && fileArr.length > i) {
                     // The list is backed by fileArr, so sorting also reorders the caller's array.
                     List<File> linkedList = Arrays.asList(fileArr);
                    Collections.sort(linkedList, new Comparator<File>() {
                        public int a( File file,  File file2) {
                             // Returning only the sign avoids narrowing a long difference to int.
                             // For example, file at 2000 and file2 at 1000 gives -1000, so it
                             // returns -1 and the newer file sorts first.
                             long lastModified = file2.lastModified() - file.lastModified();
                            if (lastModified == 0) {
                                return 0;
                            }
                            return lastModified < 0 ? -1 : 1;
                        }

                        @Override
                        public int compare(File file, File file2) {
                            return a(file, file2);
                        }
                    });
                    while (i < linkedList.size()) {
                        File file = (File) linkedList.get(i);
                        // With a null set nothing is deleted. A failed delete is ignored and the
                        // loop continues.
                        if (set != null && !set.contains(file.getAbsolutePath())) {
                            ((File) linkedList.get(i)).delete();
                        }
                        i++;
                    }
                }
            } catch ( Throwable th) {
                // Any failure, from sorting or deleting, is printed and the remaining files are
                // left in place.
                th.printStackTrace();
            }
        }
    }

    @Override
    public boolean a( d_2 cacheFileInfo) {
        if (TextUtils.isEmpty(cacheFileInfo.a()) || TextUtils.isEmpty(cacheFileInfo.l())) {
            return false;
        }
        // Existence is checked on the file named l() inside directory a().
        File file =  new File(cacheFileInfo.a(), cacheFileInfo.l());
        return file.exists();
    }

    @Override
    public String a() {
        if (this.f == null) {
            this.f = this.e + File.separator + this.a;
            File file =  new File(this.f);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return this.f;
    }

    private Set<String> g() {
        d_2 info;
        Set<String> hashSet = new HashSet();
        // Each non-null entry contributes two absolute paths, from c_2.b and c_2.c for its
        // directory and name. e() then keeps these files.
        for (com.bykv.vk.openvk.component.video.a.a.a_2 cacheKind : com.bykv.vk.openvk.component.video.a.a.a_2.a.values()) {
            if (!(cacheKind == null || cacheKind.a() == null)) {
                info = cacheKind.a();
                hashSet.add( com.bykv.vk.openvk.component.video.a.e.c_2.b(info.a(), info.l()).getAbsolutePath());
                hashSet.add(com.bykv.vk.openvk.component.video.a.e.c_2.c(info.a(), info.l()).getAbsolutePath());
            }
        }
        for (com.bykv.vk.openvk.component.video.a.a.b.b cacheKind2 : com.bykv.vk.openvk.component.video.a.a.b.c_2.a.values()) {
            if (!(cacheKind2 == null || cacheKind2.a() == null)) {
                info = cacheKind2.a();
                hashSet.add( com.bykv.vk.openvk.component.video.a.e.c_2.b(info.a(), info.l()).getAbsolutePath());
                hashSet.add( com.bykv.vk.openvk.component.video.a.e.c_2.c(info.a(), info.l()).getAbsolutePath());
            }
        }
        return hashSet;
    }
}
