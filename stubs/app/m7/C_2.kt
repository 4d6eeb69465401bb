// Stand-in for Okio's PeekSource under its shrunk name (internal in Okio): reads ahead of upstream without consuming it, through upstream.peek().
package m7

import okio.BufferedSource
import okio.Source

class C_2(upstream: BufferedSource) : Source by upstream.peek()
