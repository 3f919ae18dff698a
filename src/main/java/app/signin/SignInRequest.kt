package app.signin

/**
 * What a sign-in flow is started from; a screen that can hear activity results extends it.
 */
interface SignInRequest
