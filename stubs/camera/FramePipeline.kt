// Stand-in for the GL time-warp engine's frame pipeline (engine not in the repo; see
// camera.CameraController): the main camera frame source and an optional second one, which
// app.timewarp.TimeWarpRecorder releases and clears.
package camera

class FramePipeline(var frameSource: FrameSource?, var secondary: FrameSource?)
