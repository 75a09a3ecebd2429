/*
 * Robolectric tests of single game rules, checked directly against the objects rather than through
 * full play: target choice, spawn patterns, plane entry points, unit stock counting, wreck images
 * and blast areas. Before each test the app is started and all new-unit dialogs are marked as
 * seen, so nothing pauses the levels these tests start.
 */
package com.garvovia.BomberCommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.Levels.Series01.Level01;
import com.garvovia.BomberCommander.Levels.Series01.Level07;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.MovingObjects.HealthShip;
import com.garvovia.BomberCommander.MovingObjects.HealthTruck;
import com.garvovia.BomberCommander.MovingObjects.LandMine;
import com.garvovia.BomberCommander.MovingObjects.LargePlaneExplosion;
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlaneExplosion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {

	/** A level whose script uses Level's spawn helpers at once: a group at a corner, a mass at an edge. */
	static class SpawnProbe extends Level01 {
		/**
		 * The level travels as a Serializable extra in the intent, so this subclass has its own
		 * version id.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Spawns a group of three at the bottom-right corner and a mass of seven at the bottom
		 * middle, all at once, so the test sees ten tanks without waiting on a script.
		 */
		@Override
		public void SpawnTanks(GameView game) throws InterruptedException {
			SpawnSmallTankGroup(game, mBottomRightPoint, Owner.Computer);
			SpawnSmallTankMass(game, mBottomMiddlePoint, Owner.Computer);
		}
	}

	@Before
	public void startApp() {
		GamePlay.startApp();
		GameActivityTest.seenAllUnits();
	}

	@Test
	public void tanksTargetTheNearestLivingEnemyBuildingAndRepairsGoToDamagedOnesFirst() {
		GameView view = GamePlay.game(new Level07()).get().mView;
		List<MovingObject> buildings = GameActivityTest.layer(view, MovingObject.BUILDING_Z_INDEX);
		Building left = (Building) buildings.get(0), middle = (Building) buildings.get(1), right = (Building) buildings.get(2);
		float y = left.getPosition().y;

		// ChooseTarget picks the nearest living building that belongs to the other side. From x 0
		// that is the left building, and from x 320 the right one. Player1 has no enemy buildings
		// here, so it gets null.
		assertSame(left, view.ChooseTarget(new PointF(0, y), Owner.Computer));
		assertSame(right, view.ChooseTarget(new PointF(320, y), Owner.Computer));
		assertNull(view.ChooseTarget(new PointF(0, y), Owner.Player1));
		left.setHealth(0);
		assertSame(middle, view.ChooseTarget(new PointF(0, y), Owner.Computer));

		// With the repair flag, Player1 gets its own building nearest to x 320 while none is
		// damaged. Once middle is at half health, middle is chosen over the nearer right one. The
		// left building, at 0 health, is never picked.
		assertSame(right, view.ChooseTarget(new PointF(320, y), Owner.Player1, true));
		middle.setHealth(middle.getFullHealth() / 2);
		assertSame(middle, view.ChooseTarget(new PointF(320, y), Owner.Player1, true));
	}

	@Test
	public void groupsTurnCornersAndMassesQueueBehindTheEdge() {
		GameView view = GamePlay.game(new SpawnProbe()).get().mView;
		assertTrue(GamePlay.play(view, 1000, v -> ((GameView) v).getRemainingTanks() == 10));
		// w is the unscaled width of the tank image. The expected points are spaced in multiples
		// of w.
		int w = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.tank1_0).getWidth();
		float width = view.getGameArea().width(), height = view.getGameArea().height(), mid = width / 2;
		// The first three points turn the corner: one above it, one on it and one to its left. The
		// other seven are queued in rows of two, three and two, below the bottom edge around the
		// middle.
		float[][] expected = {
				{ width, height - 3 * w }, { width, height }, { width - 3 * w, height },
				{ mid - 1.5f * w, height }, { mid + 1.5f * w, height },
				{ mid - 3 * w, height + w }, { mid, height + w }, { mid + 3 * w, height + w },
				{ mid - 1.5f * w, height + 2 * w }, { mid + 1.5f * w, height + 2 * w } };
		// The layer is copied, so the search below walks a fixed list. A position within 3 px of
		// an expected point counts as a match.
		List<MovingObject> tanks = new ArrayList<MovingObject>(GameActivityTest.layer(view, MovingObject.TANK_Z_INDEX));
		for (float[] point : expected) {
			boolean found = false;
			for (MovingObject tank : tanks) {
				found |= Math.abs(tank.getPosition().x - point[0]) < 3 && Math.abs(tank.getPosition().y - point[1]) < 3;
			}
			assertTrue(point[0] + "," + point[1], found);
		}
	}

	@Test
	public void planesEnterOnTheEdgeAndOppositeTheirTarget() {
		RectF area = new RectF(0, 0, 320, 398);
		// Entry points are random, so 200 draws are checked. Each lies on an edge of the 320 by
		// 398 area. For a target near the bottom-right, the opposite entry lies on the left or top
		// edge; for one near the top-left, it lies on the right or bottom edge.
		for (int i = 0; i < 200; i++) {
			PointF p = Level.CreateRandomPlaneEntryPoint(area);
			assertTrue(p.toString(), (p.x == 0 || p.x == 320) && p.y >= 0 && p.y <= 398
					|| (p.y == 0 || p.y == 398) && p.x >= 0 && p.x <= 320);
			PointF away = Level.CreateRandomPlaneEntryPointOpposite(area, new PointF(300, 380));
			assertTrue(away.toString(), away.x == 0 || away.y == 0);
			away = Level.CreateRandomPlaneEntryPointOpposite(area, new PointF(20, 20));
			assertTrue(away.toString(), away.x == 320 || away.y == 398);
		}
	}

	@Test
	public void unitOptionsCountWholeRuns() {
		// The option holds 1 run of a six-plane formation. After one use, five returned planes
		// still show 0, and the sixth brings the quantity back to 1.
		UnitOption formation = new UnitOption(MediumPlane.class, 1, 6, null);
		assertEquals("MediumPlane", formation.getOptionName());
		assertEquals(1, formation.getQuantity());
		formation.decrementQuantity();
		assertEquals(0, formation.getQuantity());
		for (int plane = 0; plane < 5; plane++) {
			formation.incrementQuantity();
		}
		assertEquals(0, formation.getQuantity());
		formation.incrementQuantity();
		assertEquals(1, formation.getQuantity());
	}

	@Test
	public void rebuiltHealthVehiclesTurnIntoTheirWrecks() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// As on a phone where the first of its kind is rebuilt from its state rather than spawned.
		for (Class<?> type : new Class<?>[] { HealthShip.class, HealthTruck.class }) {
			// Clears the static image caches of both classes, so each object is built with no
			// images loaded before it.
			for (String images : new String[] { "mImages", "mDestroyedImages" }) {
				Field field = type.getDeclaredField(images);
				field.setAccessible(true);
				field.set(null, null);
			}
		}
		Bitmap[] afloat = { BitmapFactory.decodeResource(context.getResources(), R.drawable.health_ship_0) };
		HealthShip ship = new HealthShip(context, afloat, new PointF(50, 50), 2, new PointF(0, 0), 100, Owner.Player1);
		ship.setHealth(0);
		// At 0 health, each vehicle shows its wreck image instead of the image it was built with.
		assertTrue(ship.getImage().sameAs(BitmapFactory.decodeResource(context.getResources(), R.drawable.ship_small_2)));
		Bitmap[] driving = { BitmapFactory.decodeResource(context.getResources(), R.drawable.health_truck) };
		HealthTruck truck = new HealthTruck(context, driving, new PointF(50, 50), 3, new PointF(0, 0), 100, Owner.Player1);
		truck.setHealth(0);
		assertTrue(truck.getImage().sameAs(BitmapFactory.decodeResource(context.getResources(), R.drawable.health_truck_2)));
	}

	@Test
	public void blastAreasFollowTheExplosionImage() {
		PointF at = new PointF(100, 100);
		SmallPlaneExplosion small = new SmallPlaneExplosion(RuntimeEnvironment.getApplication(), at, Owner.Player1);
		// The small blast is a square with a half side of a quarter of the image width. For
		// example, an 80 px image at (100, 100) gives 80 to 120.
		int half = small.getImage().getWidth() / 4;
		assertEquals(new RectF(100 - half, 100 - half, 100 + half, 100 + half), small.getExplosionRadius());

		LargePlaneExplosion large = new LargePlaneExplosion(RuntimeEnvironment.getApplication(), at, Owner.Player1);
		int unscaled = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.explosion_4_01).getWidth();
		// The large explosion image is scaled 2.5 times, and its blast square has a half side of
		// 0.375 of the scaled width.
		assertEquals((int) (unscaled * 2.5f), large.getImage().getWidth());
		half = (int) (large.getImage().getWidth() * 0.375f);
		assertEquals(new RectF(100 - half, 100 - half, 100 + half, 100 + half), large.getExplosionRadius());

		// A land mine's radius is fixed at 2 px on each side of its point.
		assertEquals(new RectF(98, 98, 102, 102), new LandMine(RuntimeEnvironment.getApplication(), at, Owner.Player1).getMineRadius());
	}
}
