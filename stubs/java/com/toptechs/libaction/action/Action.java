// Stand-in for the libaction library (com.toptechs.libaction), not served by a Maven registry: an action that
// runs once every check of the dispatcher passes.
package com.toptechs.libaction.action;

public interface Action {
    void call();
}
