// Stand-in for the libaction library (com.toptechs.libaction), not served by a Maven registry: a check that must
// pass before the dispatcher runs its action; doValid() starts what makes it pass (for example a login screen).
package com.toptechs.libaction.action;

public interface Valid {
    boolean check();

    void doValid();
}
