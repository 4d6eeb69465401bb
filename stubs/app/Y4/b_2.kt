// Stand-in name: Y4.b_2 is Gson's @SerializedName under its shrunk name.
package Y4

typealias b_2 = com.google.gson.annotations.SerializedName
