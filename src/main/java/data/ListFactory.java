/*
 * Builds thumbnail lists of collage templates from two fixed supplier lists. Every call makes new
 * instances of all suppliers, keeps those whose image count matches the requested count (or all of
 * them for 0), and sorts them by image count. Collections.sort is stable, so templates with the
 * same count keep their order from the supplier list. Adding, removing or reordering suppliers
 * therefore changes which template a stored index finds. Several public methods are only aliases
 * for the layout filter.
 */
package data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import app.curve.*;
import app.shape.*;
import drawables.DrawableBase;
import model.Thumbnail;

/**
 * The collage templates: the grid layouts (app.curve) and the shapes (app.shape). Each list holds new instances in
 * one fixed order, by the number of photos and then by name, so that an index into the list for a photo count
 * (INTENT_TEMPLATE_INDEX) finds the same template again.
 */
public final class ListFactory {

    /**
     * Suppliers rather than instances, so each call returns new template objects. An entry's
     * position here decides its place among layouts that take the same number of photos.
     */
    private static final List<Supplier<DrawableBase>> LAYOUTS = List.of(
            ContourPresetA::new, ContourPresetB::new, ContourPresetC::new, ContourPresetD::new,
            ContourPresetE::new, ContourPresetF::new, ContourPresetG::new, ContourPresetH::new, CurveA::new,
            CurveB::new, CurveC::new, CurveD::new, CurveE::new, CurveF::new, CurveG::new, CurvePreset11::new,
            CurvePreset15::new, CurvePreset2::new, CurvePreset4::new, CurvePreset5::new,
            CurvePreset5Looping::new, CurvePreset8::new, EightSegmentCurve::new, EightStripCurve::new,
            ElevenSegmentCurve::new, FifteenSegmentCurve::new, FiveCellLayout::new, FiveSegmentCurve::new,
            FiveSegmentCurve2::new, FiveSegmentCurve3::new, FiveSegmentCurveB::new, FiveSegmentLinearCurve::new,
            FiveSegmentSoftCurve::new, FourCellLayout::new, FourSegmentCurve::new, FourSegmentCurve2::new,
            FourSegmentCurveB::new, FourteenCellLayout::new, FourteenSegmentCurve::new,
            HorizontalStripCurve::new, MeshLayoutA::new, MeshLayoutB::new, MeshLayoutC::new, MeshLayoutD::new,
            MeshLayoutE::new, MeshLayoutF::new, MeshLayoutG::new, MeshLayoutH::new, NineSegmentCurve::new,
            ParametricCurveEleven::new, ParametricCurveTwelve::new, Patch10x19::new, Patch14x14::new,
            Patch3x10::new, Patch4x15::new, Patch4x7::new, Patch5x13::new, Patch6x16::new, Patch6x16Alt::new,
            PatchGridA::new, PatchGridB::new, PatchGridC::new, PatchGridD::new, PatchGridE::new,
            PatchGridF::new, PatchStripe::new, PatchTypeA::new, PatchTypeB::new, PatchTypeC::new,
            PatchTypeD::new, PatchTypeE::new, PatchTypeF::new, PatchTypeG::new, PatchTypeH::new,
            QuadElement13::new, QuadElement14::new, QuadElement15::new, QuadElement19::new, QuadElement22::new,
            QuadGrid5Alt::new, QuadGrid6::new, QuadStrips4::new, QuadStrips4Alt::new, SevenSegmentCurve::new,
            SixCellLayout::new, SixSegmentCurve::new, SpanTableA::new, SpanTableB::new, SpanTableC::new,
            SpanTableD::new, SpanTableE::new, SpanTableF::new, SpanTableG::new, SpanTableH::new,
            SpanTableI::new, TenSegmentCurve::new, ThreeCellLayout::new, ThreeSegmentCurve::new,
            ThreeSegmentCurve2::new, TriElement7Four::new, TriElement7Two::new, TriangleGrid13::new,
            TriangleGrid13Alt::new, TriangleGrid3::new, TriangleGrid3Alt::new, TriangleGrid5::new,
            TwoSegmentCurveA::new, TwoSegmentCurveB::new, VerticalStripCurve::new
    );

    /**
     * Ordered the same way as LAYOUTS: among shapes with equal photo counts, position here sets
     * the list order.
     */
    private static final List<Supplier<DrawableBase>> SHAPES = List.of(
            ArcCircleMixShape::new, ArcCurve::new, ArcGridShape::new, ArcHalvesShape::new, ArcMixShape::new,
            ArcPairShape::new, ArrowCurve::new, ArrowLeftShape::new, ArrowRightShape::new, BowtieShape::new,
            ChevronArrowShape::new, CircleCurve::new, CirclePairShape::new, CircleShape::new,
            ClosedOutlineShape::new, ClosedSplitCellShape::new, ComplexSevenPaths::new,
            CornerTrianglesShape::new, CornerWedgeShape::new, CrossDiamondPaths::new, CrossPairShape::new,
            CurvedSevenLoopPaths::new, CurvedSevenLoopPathsB::new, CurvedSevenPaths::new,
            CurvedSevenPathsB::new, DiagonalArcShape::new, DiagonalSplitShape::new, DiamondCirclePaths::new,
            DiamondCurve::new, DiamondOvalPaths::new, DottedStarShape::new, DoublePolygonShape::new,
            EightSegmentPaths::new, FilledOutlineShape::new, FlipTrianglePaths::new, FlippedDiagonalShape::new,
            FlippedStripeCurve::new, FourCircleShape::new, FourFanShape::new, FourLeafShape::new,
            FourLobeShape::new, FourOffsetPaths::new, FourPetalShape::new, FourPetalShape2::new,
            FourRingShape::new, FourSlicePaths::new, FourStepPaths::new, FourStepShape::new, GridTileShape::new,
            HandmadeFivePaths::new, HeptagonShape::new, HexDiagonalCurve::new, HexPairCurve::new,
            HourglassShape::new, InvertedSplitCellShape::new, LeafCircleCurve::new, LeafCurve::new,
            LeafGridShape::new, LetterGlyphShape::new, MirroredCurve::new, NineDotShape::new,
            NotchedSquareShape::new, OffsetCircleShape::new, ParallelogramShape::new, PentagonShape::new,
            PinwheelShape::new, PinwheelShape2::new, PlusDiamondPaths::new, QuadCornerShape::new,
            QuadShapesCurve::new, QuadrantCurve::new, QuadrantTileAltShape::new, QuadrantTileShape::new,
            QuarterArcShape::new, QuarterCornerShape::new, ReverseArcGridShape::new, ReverseWaveGridShape::new,
            RotatedArcShape::new, RoundedCornerShape::new, SevenArcShape::new, SevenCurveShape::new,
            SevenGridShape::new, SevenStarShape::new, SevenTileShape::new, ShearPairShape::new,
            SideBowtieShape::new, SixCellAltShape::new, SixCellFlipShape::new, SixCellOffsetShape::new,
            SixCellShape::new, SkewPairShape::new, SlantedBandShape::new, SlantedHalvesShape::new,
            SlantedSplitShape::new, SliceCurve::new, SolidShape::new, SplitCellShape::new,
            SplitCircleCurve::new, SplitThreePaths::new, SplitTriangleShape::new, StarCornersShape::new,
            StarShape::new, StarSmallShape::new, StepShape::new, StripeCurve::new, ThreeHalfPaths::new,
            ThreeOffsetPaths::new, ThreeRampPaths::new, ThreeSlantPaths::new, ThreeSlantPathsB::new,
            TriangleFanShape::new, TriangleHalfShape::new, TriangleHalvesShape::new, TriangleShiftPaths::new,
            TriangleSplitShape::new, TriangleWedgeShape::new, TripleBandShape::new, TripleBarShape::new,
            TripleCrossShape::new, TriplePolygonShape::new, TripleSkewShape::new, TripleSplitShape::new,
            TripleWedgeShape::new, TwoCirclePaths::new, TwoCircleShape::new, TwoOvalPaths::new,
            TwoRampPaths::new, TwoSidePaths::new, TwoSlantPaths::new, TwoSlantPathsB::new,
            VerticalHourglassShape::new, WaveGridNarrowShape::new, WaveGridShape::new
    );

    private ListFactory() {
    }

    /**
     * count 0 means no filter; a count that no template takes, including a negative one, gives an
     * empty list.
     */
    private static List<Thumbnail> create(List<Supplier<DrawableBase>> suppliers, int count) {
        List<Thumbnail> list = new ArrayList<>();
        for (Supplier<DrawableBase> supplier : suppliers) {
            // Every supplier is instantiated, even the ones filtered out, so each call costs a
            // full pass over the list.
            DrawableBase template = supplier.get();
            if (count == 0 || template.getImageCount() == count) {
                // A DrawableBase can go into a Thumbnail list only because DrawableBase is a
                // Thumbnail subtype.
                list.add(template);
            }
        }
        // The casts hold because only DrawableBase objects are added. For example, counts 3, 2, 3,
        // 2 from suppliers A, B, C, D sort to B, D, A, C. After filtering by count every key is
        // equal, so the order is exactly the supplier order.
        Collections.sort(list, (a, b) -> ((DrawableBase) a).getImageCount() - ((DrawableBase) b).getImageCount());
        return list;
    }

    /** All grid layouts. */
    public static List<Thumbnail> createPrimaryList() {
        // Every layout, grouped by photo count.
        return create(LAYOUTS, 0);
    }

    /** All shapes. */
    public static List<Thumbnail> createSecondaryList() {
        // Every shape, grouped by photo count.
        return create(SHAPES, 0);
    }

    /** The grid layouts for {@code count} photos. */
    public static List<Thumbnail> createLayouts(int count) {
        // For example, createLayouts(4) keeps only layouts whose getImageCount is 4, in supplier
        // order.
        return create(LAYOUTS, count);
    }

    /**
     * Same result as createLayouts, as a new list.
     */
    public static List<Thumbnail> getLayouts(int count) {
        return createLayouts(count);
    }

    /**
     * Same result as createLayouts, as a new list.
     */
    public static List<Thumbnail> createList(int count) {
        return createLayouts(count);
    }

    /**
     * Same result as createLayouts, as a new list.
     */
    public static List<Thumbnail> createThumbnails(int count) {
        return createLayouts(count);
    }

    /** The shapes for {@code count} photos. */
    public static List<Thumbnail> createTemplates(int count) {
        // Uses the shape list with the same count filter as createLayouts.
        return create(SHAPES, count);
    }
}
