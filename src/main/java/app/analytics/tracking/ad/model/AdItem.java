package app.analytics.tracking.ad.model;

import org.json.JSONObject;

import java.util.List;

import app.analytics.tracking.ad.model.policy.PolicyItem;

/**
 * An ad of the policy: its type, priority, name, its placements and the JSON it came from.
 */
public class AdItem {

    public int type;
    public int priority;
    public String name;
    public List<PolicyItem> children;
    public JSONObject raw;

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildren(List<PolicyItem> children) {
        this.children = children;
    }

    public void setRaw(JSONObject raw) {
        this.raw = raw;
    }
}
