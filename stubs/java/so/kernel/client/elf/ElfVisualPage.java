// Stand-in for the desktop framework's page (so.kernel.client.elf.ElfVisualPage): a null-layout panel of labels, fields and facets.
package so.kernel.client.elf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import so.kernel.client.KVisualDocument;
import so.kernel.client.VisualForm;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.HTModel;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetButtonGroup;
import so.kernel.core.client.facets.VisualFacetCheckBox;
import so.kernel.core.client.facets.VisualFacetHistorize;
import so.kernel.core.client.facets.VisualFacetText;
import so.swing.KComboBox;
import so.swing.KPopupBox;
import so.swing.KTextField;

public class ElfVisualPage extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Gives a page's fields; each facet then chooses the field's editor. */
	public static class ElfFieldPool {
		public ElfField getElfField() {
			return new ElfField();
		}

		public ElfField getKPopupBox() {
			return new ElfField();
		}
	}

	protected transient ElfFieldPool elfFieldPool = new ElfFieldPool();
	private final transient List<VisualFacet> facets = new ArrayList<>();
	private VisualForm form;
	private Color filter;
	private transient Icon image;
	private transient GradientPaint gradient;
	private Font stripeFont = new Font("Dialog", Font.BOLD, 14);
	private Font labelFont;
	private Color labelColor;
	private Color labelBackground;
	private boolean labelOpaque;

	public ElfVisualPage() {
		setLayout(null);
	}

	public ElfVisualPage(int width, int height) {
		this();
		setSize(width, height);
	}

	/** The first size given is the page's preferred size (scroll panes show all of it). */
	public void setSize(int width, int height) {
		if (!isPreferredSizeSet())
			setPreferredSize(new Dimension(width, height));
		super.setSize(width, height);
	}

	public void initVisualPage() {
	}

	public void initVisualControls() {
	}

	public void initFacets() {
	}

	public void initRules() {
	}

	/** Builds the controls; their labels come in the current language. */
	public void initVisualControlsI18n() {
		initVisualControls();
	}

	/** Builds controls, facets and rules again. */
	public void reinit() {
		removeAll();
		initVisualControlsI18n();
		initFacets();
		initRules();
		revalidate();
		repaint();
	}

	/** Called on every open page when the desktop's language changes. */
	public void languageChanged(Locale l) {
		setLocale(l);
	}

	public void setVisualForm(VisualForm form) {
		this.form = form;
	}

	public KVisualDocument getVisualDocument() {
		return form == null ? null : form.getVisualDocument();
	}

	public Document getDocument() {
		KVisualDocument vd = getVisualDocument();
		return vd == null ? null : vd.getDocument();
	}

	public DataSet ds(String name) {
		return getDocument().ds(name);
	}

	public KComboBox getKComboBox() {
		return new KComboBox();
	}

	// Controls

	private <T extends Component> T place(T c, int x, int y, int w, int h) {
		c.setBounds(x, y, w, h);
		add(c);
		return c;
	}

	/** A label. */
	public JLabel add(int x, int y, int w, int h, String text) {
		JLabel l = new JLabel(text);
		if (labelFont != null)
			l.setFont(labelFont);
		if (labelColor != null)
			l.setForeground(labelColor);
		if (labelBackground != null) {
			l.setBackground(labelBackground);
			l.setOpaque(labelOpaque);
		}
		return place(l, x, y, w, h);
	}

	/** Places a component; the text is its tooltip (and the caption of a check box field). */
	public Component add(int x, int y, int w, int h, Component c, String text) {
		if (c instanceof ElfField)
			((ElfField) c).setCaption(text);
		if (c instanceof JComponent)
			((JComponent) c).setToolTipText(text);
		return place(c, x, y, w, h);
	}

	/** A radio button of a group. */
	public AbstractButton add(int x, int y, int w, int h, AbstractButton b, ButtonGroup group, String text) {
		b.setText(text);
		b.setOpaque(false);
		if (!Collections.list(group.getElements()).contains(b))
			group.add(b);
		return place(b, x, y, w, h);
	}

	public JLabel addTitleStripe(int x, int y, int w, int h, String text) {
		JLabel l = new JLabel(" " + text);
		l.setOpaque(true);
		l.setBackground(new Color(0, 0, 102));
		l.setForeground(Color.WHITE);
		l.setFont(stripeFont);
		return place(l, x, y, w, h);
	}

	/** A titled frame drawn behind the other controls. */
	public JPanel addTitledBorder(int x, int y, int w, int h, String title) {
		JPanel p = place(new JPanel(), x, y, w, h);
		p.setOpaque(false);
		p.setBorder(BorderFactory.createTitledBorder(title));
		setComponentZOrder(p, getComponentCount() - 1);
		return p;
	}

	// Look: a filter colour, then an image, then a gradient, painted in that order

	public void setBackgroundFilter(Color color, boolean enabled) {
		filter = color;
		repaint();
	}

	public Color getBackgroundFilter() {
		return filter;
	}

	public void setBackgroundImage(Icon icon, int mode) {
		image = icon;
		repaint();
	}

	public void setBackgroundGradientFilter(int x1, int y1, Color c1, int x2, int y2, Color c2, int mode) {
		gradient = new GradientPaint(x1, y1, c1, x2, y2, c2);
		repaint();
	}

	public void setDefaultKTitleStripeFont(Font font) {
		stripeFont = font;
	}

	public void setDefaultJLabelFont(Font font) {
		labelFont = font;
	}

	public void setDefaultJLabelColor(Color foreground, Color background, boolean opaque) {
		labelColor = foreground;
		labelBackground = background;
		labelOpaque = opaque;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (filter != null) {
			g.setColor(filter);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		if (image instanceof ImageIcon)
			g.drawImage(((ImageIcon) image).getImage(), 0, 0, getWidth(), getHeight(), this);
		if (gradient != null) {
			((Graphics2D) g).setPaint(gradient);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	// Facets

	public void addVisualFacet(VisualFacet facet) {
		facets.add(facet);
	}

	public void removeAllFacets() {
		for (VisualFacet f : facets)
			f.unbind();
		facets.clear();
	}

	/** The text component itself, or a new editor put in a field holder. */
	private static <T extends JComponent> JComponent editor(JComponent c, T fresh) {
		if (!(c instanceof ElfField))
			return c;
		((ElfField) c).setEditor(fresh);
		return fresh;
	}

	public void addFacetText(JComponent c, DataField field, String format) {
		addVisualFacet(new VisualFacetText(field, (JTextComponent) editor(c, new KTextField()), format));
	}

	/** Format like X679*5*135: at most 679 characters in 5 rows of 135 columns. */
	public void addFacetMemo(JComponent c, DataField field, String format) {
		String[] size = format.split("\\*");
		JTextArea area = new JTextArea(Integer.parseInt(size[1]), Integer.parseInt(size[2]));
		area.setLineWrap(true);
		editor(c, new JScrollPane(area));
		addVisualFacet(new VisualFacetText(field, area, format));
	}

	public void addFacetDate(JComponent c, DataField field, String format) {
		addVisualFacet(new VisualFacetText(field, (JTextComponent) editor(c, new KPopupBox()), format));
	}

	public void addFacetDateWithHumanDate(JComponent c, DataField field, String format) {
		addFacetDate(c, field, format);
	}

	public void addFacetNumericPositive(JComponent c, DataField field, String format) {
		addFacetText(c, field, format);
	}

	public void addFacetCheckBox(JComponent c, DataField field) {
		JCheckBox box = new JCheckBox(c instanceof ElfField ? ((ElfField) c).getCaption() : null);
		box.setOpaque(false);
		addVisualFacet(new VisualFacetCheckBox(field, (AbstractButton) editor(c, box)));
	}

	public void addFacet(ButtonGroup group, DataField field) {
		addVisualFacet(new VisualFacetButtonGroup(field, group));
	}

	public void addFacetHistorize(ElfField c, DataField field, HTModel model, String name) {
		addFacetHistorizeRestricted(c, field, model, name, null);
	}

	/** A lookup field: a text field and a button listing the table's rows valid today. */
	public void addFacetHistorizeRestricted(ElfField c, DataField field, HTModel model, String name, DataField restriction) {
		KTextField text = new KTextField();
		JButton pick = new JButton("...");
		pick.setMargin(new Insets(0, 2, 0, 2));
		pick.setToolTipText(name);
		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		p.add(text);
		p.add(pick, BorderLayout.EAST);
		c.setEditor(p);
		text.setToolTipText(c.getToolTipText());
		addVisualFacet(new VisualFacetHistorize(field, text, pick, model, restriction, facets));
	}
}
