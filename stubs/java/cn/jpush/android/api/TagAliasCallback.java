// Stand-in for cn.jpush.android.api.TagAliasCallback (JPush SDK): result of setting alias/tags
// (responseCode 0 means success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
