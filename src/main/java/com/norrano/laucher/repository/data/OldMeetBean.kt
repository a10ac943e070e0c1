package com.norrano.laucher.repository.data

/**
 * A meeting number used before.
 */
class OldMeetBean(val meetid: String)
