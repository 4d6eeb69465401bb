// Stand-in for Crashlytics' ReportQueue under its shrunk name (internal there): the transport it sends reports through.
package c4

import U1.h
import Y3.f0_2

class c_2(@JvmField val h: h<f0_2>)
