/*
 * Paints a Swing border as four flat strips of thickness pixels in baseColor, then overlays
 * gradient shading and four antialiased rounded corners built from shadeColor, brighter at the top
 * and left and darker at the bottom and right. Each corner is a ring segment between an outer arc
 * of radius 10 and an inner arc of diameter 20 minus thickness; with the default 7 the inner
 * diameter is 13. The gradient strips stop 10 pixels short of each end, so they leave the corner
 * squares to the corner shapes.
 */
package garrivik;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

import javax.swing.border.AbstractBorder;

/**
 *  Rounded Border implementation
 */
public class RoundedBorder extends AbstractBorder
{
	protected Color			baseColor	= new Color(94, 101, 147);		// flat fill of the edges
	protected Color			shadeColor	= new Color(76, 82, 119);		// gradient shading of edges and corners
	/**
	 * Width in pixels of each flat strip; the inner corner arcs get a size of zero or less once
	 * thickness reaches 20.
	 */
	protected int			thickness	= 7;

	/**
	 * Keeps the field defaults, which are the two preset colors and thickness 7.
	 */
	public RoundedBorder()
	{

	}

	public RoundedBorder(int thickness)
	{
		this.thickness	= thickness;
	}

	public RoundedBorder(Color baseColor, Color shadeColor)
	{
		this.baseColor		= baseColor;
		this.shadeColor		= shadeColor;
	}

	public RoundedBorder(Color baseColor, Color shadeColor, int thickness)
	{
		this.baseColor		= baseColor;
		this.shadeColor		= shadeColor;
		this.thickness		= thickness;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		// All drawing below is relative to the border's top-left corner, and the translate at the
		// end restores the origin for the caller that shares this Graphics.
		g.translate(x, y);
		Graphics2D	g2d		= (Graphics2D) g;
		g.setColor(baseColor);
		/**
		 *  Border edges
		 */
		g.fillRect(0, 0, thickness, height);		// W
		g.fillRect(0, 0, width, thickness);			// N
		g.fillRect(0, height - thickness, width, thickness);			// S
		g.fillRect(width - thickness, 0, thickness, height);			// E

		/**
		 *  Bottom-left rounded corner
		 */
		g.setColor(shadeColor.brighter());
		// Starts on the left edge 10 pixels above the bottom, sweeps the outer arc from 180 to 270
		// degrees, then comes back along the inner arc so closePath seals the ring segment.
		GeneralPath	shape	= new GeneralPath();
		shape.moveTo(0.0f, height - 10);
		shape.append(new Arc2D.Float(0.0f, height - 20, 20.0f, 20.0f, 180.0f, 90.0f, Arc2D.OPEN), true);
		shape.lineTo(10.0f, height - thickness);
		shape.append(new Arc2D.Float(thickness, height - 20, 20.0f - thickness, 20.0f - thickness, -90.0f, -90.0f, Arc2D.OPEN), true);
		shape.closePath();
	    // Antialiasing is on only while the curved corner is filled and is reset right after, so
	    // the straight rectangles stay unsmoothed.
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setPaint(new GradientPaint(0.0f, height - 10, shadeColor.brighter(), 10.0f, height - 5, shadeColor.darker()));
		g2d.fill(shape);
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);

		/**
		 *  Top (N) edge gradient
		 */
		g2d.setPaint(new GradientPaint(width / 2, 0.0f, shadeColor.brighter(), width / 2, thickness, shadeColor));
		// Starts at x 10 and spans width minus 20, leaving the 10-pixel corner squares untouched.
		g2d.fillRect(10, 0, width - 20, thickness);
		/**
		 *  Left (W) edge gradient
		 */
		g2d.setPaint(new GradientPaint(0, height / 2, shadeColor.brighter(), thickness, height / 2, shadeColor));
		g2d.fillRect(0, 10, thickness, height - 20);

		/**
	  	 *  Top-left rounded corner
		 */
		shape	= new GeneralPath();
		shape.moveTo(10.0f, 0.0f);
		shape.append(new Arc2D.Float(0.0f, 0.0f, 20.0f, 20.0f, 90.0f, 90.0f, Arc2D.OPEN), true);
		shape.lineTo(thickness, 10.0f);
		shape.append(new Arc2D.Float(thickness, thickness, 20.0f - thickness, 20.0f - thickness, 180.0f, -90.0f, Arc2D.OPEN), true);
		shape.closePath();
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// A diagonal gradient from (3,3) to (10,10) shades the top-left corner from its outer
		// point inward.
		g2d.setPaint(new GradientPaint(3.0f, 3.0f, shadeColor.brighter(), 10.0f, 10.0f, shadeColor));
		g2d.fill(shape);
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);

		/**
		 *  Bottom (S) edge gradient
		 */
		g2d.setPaint(new GradientPaint(width / 2, height - thickness, shadeColor, width / 2, height, shadeColor.darker()));
		// The bottom and right strips shade from shadeColor to darker toward the outer edge, the
		// reverse of the top and left strips.
		g2d.fillRect(10, height - thickness, width - 20, thickness);
		/**
		 *  Right (E) edge gradient
		 */
		g2d.setPaint(new GradientPaint(width - thickness, height / 2, shadeColor, width, height / 2, shadeColor.darker()));
		g2d.fillRect(width - thickness, 10, thickness, height - 20);

		/**
		 *  Bottom-right rounded corner
		 */
		shape = new GeneralPath();
		shape.moveTo(width - 10, height);
		shape.append(new Arc2D.Float(width - 20, height - 20, 20.0f, 20.0f, -90.0f, 90.0f, Arc2D.OPEN), true);
		shape.lineTo(width - thickness, height - 10.0f);
		shape.append(new Arc2D.Float(width - 20,height - 20, 20.0f - thickness, 20.0f - thickness, 0.0f, -90.0f, Arc2D.OPEN), true);
		shape.closePath();
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setPaint(new GradientPaint(width - 10, height - 10.0f, shadeColor, width - 2.0f, height - 2.0f, shadeColor.darker()));
		g2d.fill(shape);
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);

		/**
		 *  Top-right rounded corner
		 */
		shape = new GeneralPath();
		shape.moveTo(width - 10, 0.0f);
		shape.append(new Arc2D.Float(width - 20, 0.0f, 20.0f, 20.0f, 90.0f, -90.0f, Arc2D.OPEN), true);
		shape.lineTo(width - thickness, 10.0f);
		shape.append(new Arc2D.Float(width - 20, thickness, 20.0f - thickness, 20.0f - thickness, 0.0f, 90.0f, Arc2D.OPEN), true);
		shape.closePath();
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// A vertical gradient over the first 10 rows blends the top-right corner from the brighter
		// top tone into the darker side tone.
		g2d.setPaint(new GradientPaint(width - 10.0f, 0.0f,   shadeColor.brighter(), width - 10.0f, 10.0f, shadeColor.darker()));
		g2d.fill(shape);
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);

		g.translate(-x, -y);
	}

	public Insets getBorderInsets(Component c)
	{
		// The insets are a fixed 2 pixels on every side whatever the thickness, so layout places
		// the content 2 pixels in from the component's bounds.
		return new Insets(2, 2, 2, 2);
	}

	public Insets getBorderInsets(Component c, Insets insets)
	{
		insets.bottom	= 2;
		insets.right	= 2;
		insets.top		= 2;
		insets.left		= 2;
		return 	insets;
	}

	/**
	 * Returns true because the four flat strips cover every pixel of the border area before any
	 * shading is drawn.
	 */
	public boolean isBorderOpaque()
	{
		return true;
	}
	
	/**
	 * The Component argument is ignored; the colors of one instance apply to every component it
	 * borders.
	 */
	public Color getBaseColor(Component c)
	{
		return baseColor;
	}

	public Color getShadeColor(Component c)
	{
		return shadeColor;
	}
	
	public void setBaseColor(Component c, Color baseColor)
	{
		this.baseColor = baseColor;
	}

	public void setShadeColor(Component c, Color shadeColor)
	{
		this.shadeColor = shadeColor;
	}

}
