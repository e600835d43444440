/*
 * Turns a list of SVG path segments into an Android Path. parsePath walks the segments in order
 * and keeps the current point and the last curve control point in local variables. It maps each
 * command, and each repeated group of its arguments, to Path calls, and getArgCount sets how many
 * arguments one group takes. Arc commands go through drawArc, which finds the ellipse center and
 * sweep and passes them to addArcCurves to emit cubic Bezier pieces. isPathCommand and
 * isPathCommandString reuse getArgCount to recognize command letters.
 */
package svg.path;

import android.graphics.Path;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SvgPathUtils {
    // Approximates an elliptical arc with a series of cubic Bezier segments.
    public static void addArcCurves(Path renderPath, double centerX, double centerY, double rx, double ry, double startX, double startY, double psi, double theta1, double deltaTheta) {
        // Splits the sweep so that no piece spans more than a quarter of pi in magnitude. For
        // example, a sweep of pi/2 gives n = 2 and dTheta = pi/4. A zero sweep gives n = 0, so the
        // loop draws nothing.
        int n = (int) Math.ceil(Math.abs((4.0d * deltaTheta) / 3.141592653589793d));
        double cosPsi = Math.cos(psi);
        double sinPsi = Math.sin(psi);
        double cosTheta1 = Math.cos(theta1);
        double sinTheta1 = Math.sin(theta1);
        // These products are reused in the ellipse derivative d/dtheta of (rx cos psi cos theta -
        // ry sin psi sin theta, rx sin psi cos theta + ry cos psi sin theta), which gives the
        // tangent direction at each piece end.
        double etaXCosPsi = (-rx) * cosPsi;
        double etaYSinPsi = ry * sinPsi;
        double etaXSinPsi = (-rx) * sinPsi;
        double etaYCosPsi = ry * cosPsi;
        double dTheta = deltaTheta / n;
        // The first piece starts from the caller's start point rather than from a value recomputed
        // from theta1, so it joins the existing path exactly.
        double prevX = startX;
        double prevY = startY;
        double prevDerivativeX = (etaXCosPsi * sinTheta1) - (etaYSinPsi * cosTheta1);
        double prevDerivativeY = (etaXSinPsi * sinTheta1) + (etaYCosPsi * cosTheta1);
        for (int i = 0; i < n; i++) {
            double theta1Next = theta1 + dTheta;
            double cosThetaNext = Math.cos(theta1Next);
            double sinThetaNext = Math.sin(theta1Next);
            double nextX = centerX + (rx * cosPsi * cosThetaNext) - (etaYSinPsi * sinThetaNext);
            double nextY = centerY + (rx * sinPsi * cosThetaNext) + (etaYCosPsi * sinThetaNext);
            double nextDerivativeX = (etaXCosPsi * sinThetaNext) - (etaYSinPsi * cosThetaNext);
            double nextDerivativeY = (etaXSinPsi * sinThetaNext) + (etaYCosPsi * cosThetaNext);
            double dTheta2 = theta1Next - theta1;
            double tan = Math.tan(dTheta2 / 2.0d);
            // Sets the tangent handle length for one piece. For dTheta2 = pi/4: tan(pi/8)^2*3 + 4
            // ≈ 4.5147, its square root ≈ 2.1248, minus 1 ≈ 1.1248, times sin(pi/4) ≈ 0.7954,
            // divided by 3 ≈ 0.265.
            double alpha = (Math.sin(dTheta2) * (Math.sqrt((tan * 3.0d * tan) + 4.0d) - 1.0d)) / 3.0d;
            // The first control point leaves the previous end along its tangent. The second comes
            // back into the next end against its tangent, so the pieces join smoothly.
            double p1X = prevX + (prevDerivativeX * alpha);
            double p1Y = prevY + (prevDerivativeY * alpha);
            double p2X = nextX - (nextDerivativeX * alpha);
            double p2Y = nextY - (nextDerivativeY * alpha);
            renderPath.cubicTo((float) p1X, (float) p1Y, (float) p2X, (float) p2Y, (float) nextX, (float) nextY);
            // The end point and tangent of this piece become the start of the next one.
            theta1 = theta1Next;
            prevX = nextX;
            prevY = nextY;
            prevDerivativeX = nextDerivativeX;
            prevDerivativeY = nextDerivativeY;
        }
    }

    // Number of arguments each path command consumes per repetition.
    public static int getArgCount(char repCmd) {
        // Commands in either case share a count. The count fixes how far parsePath steps through a
        // segment's flat argument list for each repetition.
        switch (repCmd) {
            case 'A':
            case 'a':
                return 7;
            case 'C':
            case 'c':
                return 6;
            case 'H':
            case 'V':
            case 'h':
            case 'v':
                return 1;
            case 'L':
            case 'M':
            case 'T':
            case 'l':
            case 'm':
            case 't':
                return 2;
            case 'Q':
            case 'S':
            case 'q':
            case 's':
                return 4;
            case 'Z':
            case 'z':
                return 0;
            default:
                // Integer.MAX_VALUE marks an unknown letter, and isPathCommand tests for it. In
                // parsePath this step ends the argument loop after one pass that draws nothing.
                return Integer.MAX_VALUE;
        }
    }

    // Converts an SVG endpoint arc into center form and draws it.
    public static void drawArc(Path p, float lastX, float lastY, float x, float y, float rx, float ry, float theta, boolean largeArc, boolean sweepArc) {
        // Maps both end points into a space where the ellipse is rotated back by theta and scaled
        // to a unit circle. Once there, the center can be found as for a circle.
        float f = x;
        float f2 = y;
        double thetaD = Math.toRadians(theta);
        double cosTheta = Math.cos(thetaD);
        double sinTheta = Math.sin(thetaD);
        double x0 = ((lastX * cosTheta) + (lastY * sinTheta)) / rx;
        double y0 = (((-lastX) * sinTheta) + (lastY * cosTheta)) / ry;
        double x1 = ((f * cosTheta) + (f2 * sinTheta)) / rx;
        double y1 = (((-x) * sinTheta) + (f2 * cosTheta)) / ry;
        double dx = x0 - x1;
        double dy = y0 - y1;
        double xm = (x0 + x1) / 2.0d;
        double ym = (y0 + y1) / 2.0d;
        double dsq = (dx * dx) + (dy * dy);
        // Identical end points define no arc, so the call only logs and draws nothing.
        if (dsq == 0.0d) {
            Log.d("SVGUtils", "drawArc Points are coincident");
            return;
        }
        // 1/dsq - 1/4 is the squared factor that, multiplied by the chord vector, gives the offset
        // from the chord midpoint to the center. The offset's length works out to sqrt(1 - dsq/4).
        // A negative value means the chord (dsq > 4) is longer than the unit circle's diameter.
        double disc = (1.0d / dsq) - 0.25d;
        if (disc < 0.0d) {
            Log.d("SVGUtils", "drawArc Points are too far apart " + dsq);
            // Scales both radii up to just over half the chord and tries again. For example, dsq =
            // 16 gives adjust ≈ 2.00001, the new dsq ≈ 3.99996, and disc ≈ 0.0000025, which is
            // positive, so the retry succeeds.
            float adjust = (float) (Math.sqrt(dsq) / 1.99999d);
            drawArc(p, lastX, lastY, x, y, rx * adjust, ry * adjust, theta, largeArc, sweepArc);
            return;
        }
        double s = Math.sqrt(disc);
        double sdx = s * dx;
        double sdy = s * dy;
        // Two circles pass through both points. Matching flags put the center on one side of the
        // chord and differing flags on the other, which selects the large or small arc.
        if (largeArc == sweepArc) {
            xm -= sdy;
            ym += sdx;
        } else {
            xm += sdy;
            ym -= sdx;
        }
        // The angles are taken from the center in normalized space. theta1 here is the signed
        // sweep from the start angle to the end angle.
        double startTheta = Math.atan2(y0 - ym, x0 - xm);
        double theta1 = Math.atan2(y1 - ym, x1 - xm) - startTheta;
        // If the sweep's sign disagrees with sweepArc, a full turn is added or removed. For
        // example, a sweepArc of true with a raw sweep of -pi/2 becomes 3pi/2.
        if (sweepArc != theta1 >= 0.0d) {
            if (theta1 > 0.0d) {
                theta1 -= 6.283185307179586d;
            } else {
                theta1 += 6.283185307179586d;
            }
        }
        // Scales by the radii and rotates by theta to bring the center back into path coordinates.
        // This undoes the transform used above.
        double cx = (xm * rx * cosTheta) - ((ym * ry) * sinTheta);
        double cy = (xm * rx * sinTheta) + (ym * ry * cosTheta);
        // The start point is passed as given, and thetaD is the rotation already converted to
        // radians.
        addArcCurves(p, cx, cy, rx, ry, lastX, lastY, thetaD, startTheta, theta1);
    }

    /**
     * lastMx/lastMy hold the current point after every command, not just the last move.
     * ctrlPointX/Y hold the last curve control point in absolute coordinates so that S, T, s and t
     * can reflect it.
     */
    public static Path parsePath(List<PathSegment> p) {
        float lastMx = 0.0f;
        float lastMy = 0.0f;
        float ctrlPointX = 0.0f;
        float ctrlPointY = 0.0f;
        Path renderPath = new Path();
        for (int i = 0; i < p.size(); i++) {
            PathSegment object = p.get(i);
            char repCmd = object.command;
            // Close is handled before the argument loop because its count of 0 would never advance
            // argIndex.
            if ('z' == repCmd || 'Z' == repCmd) {
                renderPath.close();
                continue;
            }
            int arg = getArgCount(repCmd);
            // The argument list must hold whole groups for the command, or a get call goes past
            // the end of the list. For example, 'L' with four arguments draws two lines.
            for (int argIndex = 0; argIndex < object.args.size(); argIndex += arg) {
                switch (object.command) {
                    case 'A':
                        // Arc arguments are rx, ry, rotation in degrees, large flag, sweep flag,
                        // end x and end y. Any nonzero flag counts as true.
                        ctrlPointX = object.args.get(argIndex + 5).floatValue();
                        ctrlPointY = object.args.get(argIndex + 6).floatValue();
                        drawArc(renderPath, lastMx, lastMy, ctrlPointX, ctrlPointY, object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue(), object.args.get(argIndex + 2).floatValue(), object.args.get(argIndex + 3).floatValue() != 0.0f, object.args.get(argIndex + 4).floatValue() != 0.0f);
                        lastMx = ctrlPointX;
                        lastMy = ctrlPointY;
                        break;
                    case 'C':
                        renderPath.cubicTo(object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue(), object.args.get(argIndex + 2).floatValue(), object.args.get(argIndex + 3).floatValue(), object.args.get(argIndex + 4).floatValue(), object.args.get(argIndex + 5).floatValue());
                        // The second control point is kept for a following smooth curve.
                        ctrlPointX = object.args.get(argIndex + 2).floatValue();
                        ctrlPointY = object.args.get(argIndex + 3).floatValue();
                        lastMx = object.args.get(argIndex + 4).floatValue();
                        lastMy = object.args.get(argIndex + 5).floatValue();
                        break;
                    case 'H':
                        // A horizontal line keeps the current y.
                        renderPath.lineTo(object.args.get(argIndex).floatValue(), lastMy);
                        lastMx = object.args.get(argIndex).floatValue();
                        break;
                    case 'L':
                        renderPath.lineTo(object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue());
                        lastMx = object.args.get(argIndex).floatValue();
                        lastMy = object.args.get(argIndex + 1).floatValue();
                        break;
                    case 'M':
                        // Only the first pair moves. Later pairs in the same segment draw lines to
                        // their points.
                        if (argIndex == 0) {
                            renderPath.moveTo(object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue());
                        } else {
                            renderPath.lineTo(object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue());
                        }
                        lastMx = object.args.get(argIndex).floatValue();
                        lastMy = object.args.get(argIndex + 1).floatValue();
                        break;
                    case 'Q':
                        renderPath.quadTo(object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue(), object.args.get(argIndex + 2).floatValue(), object.args.get(argIndex + 3).floatValue());
                        ctrlPointX = object.args.get(argIndex).floatValue();
                        ctrlPointY = object.args.get(argIndex + 1).floatValue();
                        lastMx = object.args.get(argIndex + 2).floatValue();
                        lastMy = object.args.get(argIndex + 3).floatValue();
                        break;
                    case 'S': {
                        // This needs a segment before this one, so at index 0 the get call fails.
                        // The check looks at the previous list entry, so it gives the same answer
                        // for every repetition in this segment.
                        char prevCmd = p.get(i - 1).command;
                        // Reflect the previous control point about the current point
                        if (prevCmd == 'c' || prevCmd == 'C' || prevCmd == 's' || prevCmd == 'S') {
                            // Reflects the control point through the current point and uses
                            // lastMx/lastMy briefly to hold it. For example, current (10,10) and
                            // control (8,6) give (12,14). When there is no preceding curve, the
                            // current point itself becomes the first control point.
                            lastMx = (lastMx * 2.0f) - ctrlPointX;
                            lastMy = (lastMy * 2.0f) - ctrlPointY;
                        }
                        renderPath.cubicTo(lastMx, lastMy, object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue(), object.args.get(argIndex + 2).floatValue(), object.args.get(argIndex + 3).floatValue());
                        ctrlPointX = object.args.get(argIndex).floatValue();
                        ctrlPointY = object.args.get(argIndex + 1).floatValue();
                        lastMx = object.args.get(argIndex + 2).floatValue();
                        lastMy = object.args.get(argIndex + 3).floatValue();
                        break;
                    }
                    case 'T': {
                        char prevCmd = p.get(i - 1).command;
                        // Reflect the previous control point about the current point
                        if (prevCmd == 'q' || prevCmd == 'Q' || prevCmd == 't' || prevCmd == 'T') {
                            lastMx = (lastMx * 2.0f) - ctrlPointX;
                            lastMy = (lastMy * 2.0f) - ctrlPointY;
                        }
                        // The control point used here, reflected or not, is saved after the draw
                        // so that a following T can reflect it again.
                        float x0 = lastMx;
                        float y0 = lastMy;
                        renderPath.quadTo(x0, y0, object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue());
                        lastMx = object.args.get(argIndex).floatValue();
                        lastMy = object.args.get(argIndex + 1).floatValue();
                        ctrlPointX = x0;
                        ctrlPointY = y0;
                        break;
                    }
                    case 'V':
                        renderPath.lineTo(lastMx, object.args.get(argIndex).floatValue());
                        lastMy = object.args.get(argIndex).floatValue();
                        break;
                    case 'Z':
                    case 'z':
                        renderPath.close();
                        break;
                    case 'a': {
                        // drawArc works in absolute coordinates, so the relative end offset is
                        // added to the current point first.
                        float entPoint2x = lastMx + object.args.get(argIndex + 5).floatValue();
                        float entPoint2y = lastMy + object.args.get(argIndex + 6).floatValue();
                        drawArc(renderPath, lastMx, lastMy, entPoint2x, entPoint2y, object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue(), object.args.get(argIndex + 2).floatValue(), object.args.get(argIndex + 3).floatValue() != 0.0f, object.args.get(argIndex + 4).floatValue() != 0.0f);
                        lastMx += object.args.get(argIndex + 5).floatValue();
                        lastMy += object.args.get(argIndex + 6).floatValue();
                        ctrlPointX = lastMx;
                        ctrlPointY = lastMy;
                        break;
                    }
                    case 'c':
                        renderPath.rCubicTo(object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue(), object.args.get(argIndex + 2).floatValue(), object.args.get(argIndex + 3).floatValue(), object.args.get(argIndex + 4).floatValue(), object.args.get(argIndex + 5).floatValue());
                        // rCubicTo takes offsets from the current point, so the control point is
                        // stored in absolute form before the current point moves.
                        ctrlPointX = lastMx + object.args.get(argIndex + 2).floatValue();
                        ctrlPointY = lastMy + object.args.get(argIndex + 3).floatValue();
                        lastMx += object.args.get(argIndex + 4).floatValue();
                        lastMy += object.args.get(argIndex + 5).floatValue();
                        break;
                    case 'h':
                        renderPath.rLineTo(object.args.get(argIndex).floatValue(), 0.0f);
                        lastMx += object.args.get(argIndex).floatValue();
                        break;
                    case 'l':
                        renderPath.rLineTo(object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue());
                        lastMx += object.args.get(argIndex).floatValue();
                        lastMy += object.args.get(argIndex + 1).floatValue();
                        break;
                    case 'm':
                        renderPath.rMoveTo(object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue());
                        lastMx += object.args.get(argIndex).floatValue();
                        lastMy += object.args.get(argIndex + 1).floatValue();
                        break;
                    case 'q':
                        renderPath.rQuadTo(object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue(), object.args.get(argIndex + 2).floatValue(), object.args.get(argIndex + 3).floatValue());
                        ctrlPointX = lastMx + object.args.get(argIndex).floatValue();
                        ctrlPointY = lastMy + object.args.get(argIndex + 1).floatValue();
                        lastMx += object.args.get(argIndex + 2).floatValue();
                        lastMy += object.args.get(argIndex + 3).floatValue();
                        break;
                    case 's': {
                        float cprevx = 0.0f;
                        float cprevy = 0.0f;
                        char prevCmd = p.get(i - 1).command;
                        if (prevCmd == 'c' || prevCmd == 'C' || prevCmd == 's' || prevCmd == 'S') {
                            // The vector from the old control point to the current point, used as
                            // an offset, is the reflected control point. For example, current
                            // (10,10) and control (8,6) give the offset (2,4), which is absolute
                            // (12,14). Without a preceding curve, the offset stays (0,0).
                            cprevx = lastMx - ctrlPointX;
                            cprevy = lastMy - ctrlPointY;
                        }
                        renderPath.rCubicTo(cprevx, cprevy, object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue(), object.args.get(argIndex + 2).floatValue(), object.args.get(argIndex + 3).floatValue());
                        ctrlPointX = lastMx + object.args.get(argIndex).floatValue();
                        ctrlPointY = lastMy + object.args.get(argIndex + 1).floatValue();
                        lastMx += object.args.get(argIndex + 2).floatValue();
                        lastMy += object.args.get(argIndex + 3).floatValue();
                        break;
                    }
                    case 't': {
                        float prevx = 0.0f;
                        float prevy = 0.0f;
                        char prevCmd = p.get(i - 1).command;
                        if (prevCmd == 'q' || prevCmd == 'Q' || prevCmd == 't' || prevCmd == 'T') {
                            prevx = lastMx - ctrlPointX;
                            prevy = lastMy - ctrlPointY;
                        }
                        renderPath.rQuadTo(prevx, prevy, object.args.get(argIndex).floatValue(), object.args.get(argIndex + 1).floatValue());
                        // The relative control offset is made absolute so that a following t or T
                        // can reflect it.
                        ctrlPointX = prevx + lastMx;
                        ctrlPointY = prevy + lastMy;
                        lastMx += object.args.get(argIndex).floatValue();
                        lastMy += object.args.get(argIndex + 1).floatValue();
                        break;
                    }
                    case 'v':
                        renderPath.rLineTo(0.0f, object.args.get(argIndex).floatValue());
                        lastMy += object.args.get(argIndex).floatValue();
                        break;
                }
            }
        }
        return renderPath;
    }

    /**
     * Holds one command letter and the flat list of all its numeric arguments, including any
     * repeated groups.
     */
    public static class PathSegment {
        public char command;
        public List<Float> args = new ArrayList<>();
    }

    public static boolean isPathCommandString(String command) {
        // Accepts only a single recognized letter. A null or empty string is rejected by
        // TextUtils.isEmpty before charAt is reached.
        return !TextUtils.isEmpty(command) && command.length() <= 1 && isPathCommand(command.charAt(0));
    }

    public static boolean isPathCommand(char pathCommand) {
        // Relies on getArgCount returning Integer.MAX_VALUE for every letter it does not know.
        return getArgCount(pathCommand) != Integer.MAX_VALUE;
    }
}
