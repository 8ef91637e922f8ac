// Stand-in for com.taobao.hotfix.PatchLoadStatusListener (Ali HotFix SDK): told how loading a patch went.
package com.taobao.hotfix;

public interface PatchLoadStatusListener {
    void onload(int mode, int code, String info, int handlePatchVersion);
}
