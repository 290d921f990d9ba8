// Stand-in for the libaction library (com.toptechs.libaction), not served by a Maven registry: holds one pending
// action and its checks; doCall() runs the action once every check passes, else starts the first failing check
// and keeps the action until the next doCall() (the login screen calls it after a login).
package com.toptechs.libaction.action;

import java.util.ArrayList;
import java.util.List;

public class ActionDispatcher {
    private static final ActionDispatcher INSTANCE = new ActionDispatcher();
    private Action action;
    private final List<Valid> valids = new ArrayList<>();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public ActionDispatcher addAction(Action action) {
        clear();
        this.action = action;
        return this;
    }

    public ActionDispatcher addValid(Valid valid) {
        if (valid != null) valids.add(valid);
        return this;
    }

    public void doCall() {
        for (Valid valid : new ArrayList<>(valids)) {
            if (!valid.check()) {
                valid.doValid();
                return;
            }
            valids.remove(valid);
        }
        Action pending = action;
        action = null;
        if (pending != null) pending.call();
    }

    public void clear() {
        action = null;
        valids.clear();
    }
}
