/*
 * Subclass of LineEnvConfig that adds and overrides nothing.
 */
package almerio

import com.linecorp.linesdk.api.LineEnvConfig

class LineEnvConfigImpl : LineEnvConfig() {
}
