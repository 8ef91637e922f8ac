/*
 * Holds an activity name, a package name and a list of JSMap entries. The setters assign the
 * references they are given without checks or copying, so the caller and this object share the
 * same list.
 */
package mobile.wonders.octopus.webcontainer.po;

import java.util.List;

public class ActivityInfo {
    private String activityName;
    private String packageName;
    private List<JSMap> jsMaps;
    public String getActivityName() {
        return activityName;
    }
    public List<JSMap> getJsMaps() {
        return jsMaps;
    }
    public String getPackageName() {
        return packageName;
    }
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
    public void setJsMaps(List<JSMap> jsMaps) {
        this.jsMaps = jsMaps;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
