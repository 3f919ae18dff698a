package app.follow

import com.dorvoza.readawrite.ui.reader.detail.viewmodel.AuthorInfoType

/**
 * Posted on the event bus after the user followed or stopped following a writer or publisher
 * page; [followState] says which kind, so screens showing that kind's follow state read it again.
 */
class FollowEvent(val followState: AuthorInfoType)
