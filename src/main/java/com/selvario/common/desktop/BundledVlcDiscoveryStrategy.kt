/*
 * Implements a vlcj discovery strategy that is never used: supported() is false and discover()
 * yields no path.
 */
package com.selvario.common.desktop

import uk.co.caprica.vlcj.factory.discovery.strategy.NativeDiscoveryStrategy

class BundledVlcDiscoveryStrategy: NativeDiscoveryStrategy {

    override fun supported() = false

    override fun discover() = null

    override fun onFound(path: String) = true

    override fun onSetPluginPath(path: String) = true
}
