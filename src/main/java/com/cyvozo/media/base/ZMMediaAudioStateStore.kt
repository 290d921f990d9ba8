/*
 * Keeps one process-wide set of muted uids: the muteUid overloads add uids, the unMuteUid
 * overloads remove them, findBy checks membership and clear empties the set.
 */
package com.cyvozo.media.base

import java.util.concurrent.CopyOnWriteArraySet

object ZMMediaAudioStateStore {

    /**
     * A set, so muting a uid twice keeps a single entry and unmuting an absent uid changes
     * nothing.
     */
    private val muteSet = CopyOnWriteArraySet<String>()

    fun clear() {
        muteSet.clear()
    }

    fun findBy(uid: String): Boolean {
        return muteSet.contains(uid)
    }

    fun muteUid(uid: String) {
        muteSet.add(uid)
    }

    fun unMuteUid(uid: String) {
        muteSet.remove(uid)
    }

    fun muteUid(uids: Array<String>) {
        muteSet.addAll(uids)
    }

    fun unMuteUid(uids: Array<String>) {
        muteSet.removeAll(uids)
    }

}
