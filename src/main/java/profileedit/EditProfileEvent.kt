package profileedit

/**
 * Posted after the user's profile was edited, so screens showing the display name read it again.
 */
class EditProfileEvent
