// Stand-in for the 3D baby's file host (the `cdn.example` URLs of the `cymeDor.json` asset): a route of the local backend.
package backend

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * `GET baby3d/week_{n}.glb` (n from 0 to 40): the week's scene as a placeholder glTF binary, a header and one JSON
 * chunk naming the week's scene, no mesh (the SceneView stand-in loads any model as an empty one). Other names are 404.
 */
object SceneRoutes {
    fun register(routes: Routes) {
        routes.add("GET", "baby3d/{file}", auth = false) { call ->
            val week = Regex("week_(\\d+)\\.glb").matchEntire(call.path("file"))?.groupValues?.get(1)?.toInt()
                ?.takeIf { it in 0..40 } ?: throw ApiFailure(404, "NOT_FOUND")
            var json = """{"asset":{"version":"2.0"},"scene":0,"scenes":[{"name":"week_$week"}]}"""
            while (json.length % 4 != 0) json += " "
            val glb = ByteBuffer.allocate(20 + json.length).order(ByteOrder.LITTLE_ENDIAN)
                .put("glTF".toByteArray()).putInt(2).putInt(20 + json.length)
                .putInt(json.length).put("JSON".toByteArray()).put(json.toByteArray())
            Reply(200, glb.array(), "model/gltf-binary")
        }
    }
}
