/*
 * Builds the interface from text lines, one element each, naming a type, a name and a parent. A
 * property whose value names a public model field is bound to it. Each update copies the bound
 * fields that changed into their properties. Text fields and buttons write their value back to the
 * bound field, then call the named action on the simulation, or else on the model. Drawing panels
 * plot the Shape, Arrow, Trail and Points elements inside them that have a color, scaling by the
 * largest coordinate when autoscale is on.
 */
package org.colos.ejs.library;

import java.awt.*;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.*;
import java.util.List;
import javax.swing.*;

/** Stand-in for the EJS runtime's View and its elements: Swing components and drawables bound to model fields. */
public class View {
  final Simulation sim;
  final String modelRef;
  final Frame frame;
  final Map<String, Element> elements = new LinkedHashMap<>();

  public View(Simulation sim, String modelRef, Frame frame) {
    this.sim = sim;
    this.modelRef = modelRef;
    this.frame = frame;
  }

  /** Adds elements, a line each: "Type name parent prop=value;prop=value"; a value naming a model field binds. */
  protected void add(String lines) {
    for (String line : lines.split("\n")) {
      String[] w = line.split(" ");
      Element e = new Element(w[0], elements.get(w[2]));
      elements.put(w[1], e);
      if (w.length > 3) for (String p : w[3].split(";")) {
        String[] kv = p.split("=");
        if (field(kv[1]) != null) e.bind.put(kv[0], field(kv[1]));
        else e.setProperty(kv[0], kv[1]);
      }
      if (e.comp != null && e.parent != null) e.parent.box.add(e.comp, e.val.get("position"));
    }
  }

  public Element getElement(String name) { return elements.get(name); }

  public void update() {
    for (Element e : elements.values()) e.update();
  }

  public void initialize() { // clears the trails
    for (Element e : elements.values()) e.trail.clear();
  }

  void show(String name) { // or the applet's window that took its content
    JFrame window = (JFrame) elements.get(name).comp;
    Window shown = SwingUtilities.getWindowAncestor(window.getContentPane());
    (shown == null ? window : shown).setVisible(true);
  }

  void closeWindows() {
    for (Element e : elements.values()) if (e.comp instanceof Window w) w.dispose();
  }

  private Field field(String name) {
    for (Field f : sim.model.getClass().getFields()) if (f.getName().equals(name)) return f;
    return null;
  }

  public class Element { // a Swing component, or a drawable of the drawing panel it is in
    final String type;
    final Element parent, canvas;
    final Map<String, Field> bind = new HashMap<>();
    final Map<String, Object> val = new HashMap<>(), last = new HashMap<>();
    final List<double[]> trail = new ArrayList<>();
    Component comp;
    Container box;
    DecimalFormat format;

    Element(String type, Element parent) {
      this.type = type;
      this.parent = parent;
      canvas = parent == null ? null : parent.type.equals("DrawingPanel") ? parent : parent.canvas;
      switch (type) {
        case "Frame" -> box = ((JFrame) (comp = new JFrame())).getContentPane();
        case "Panel" -> comp = box = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0));
        case "Label" -> comp = new JLabel();
        case "Field" -> comp = new JTextField(5);
        case "Check" -> comp = new JCheckBox();
        case "Button", "TwoStateButton" -> comp = new JButton();
        case "DrawingPanel" -> comp = new JPanel() {
          protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            draw(g, getWidth(), getHeight());
          }
        };
      }
      if (comp instanceof JComponent j) j.setInheritsPopupMenu(true);
      if (comp instanceof JTextField t) t.addActionListener(e -> act(t.getText()));
      if (comp instanceof AbstractButton b) {
        b.setMargin(new Insets(0, 0, 0, 0));
        b.addActionListener(e -> act(b.isSelected()));
      }
    }

    public Element setProperty(String property, String value) { return set(property, value); }

    private Element set(String property, Object value) {
      val.put(property, value);
      String s = String.valueOf(value);
      switch (property) {
        case "text" -> {
          s = s.replace("$\\theta$", "θ").replace("$\\Delta$", "Δ");
          if (comp instanceof JLabel l) l.setText(s);
          else ((AbstractButton) comp).setText(s);
        }
        case "tooltip" -> ((JComponent) comp).setToolTipText(s);
        case "borderTitle" -> ((JComponent) comp).setBorder(BorderFactory.createTitledBorder(s));
        case "title" -> {
          ((Frame) comp).setTitle(s);
          if (this == elements.get(modelRef) && frame != null) frame.setTitle(s);
        }
        case "visible" -> {
          if (comp != null) comp.setVisible(Boolean.parseBoolean(s));
        }
        case "layout" -> box.setLayout(new GridLayout(s.charAt(0) - '0', s.charAt(2) - '0')); // "rows,columns"
        case "size" -> {
          String[] d = s.split(",");
          int w = Integer.parseInt(d[0]);
          (box != null ? box : comp).setPreferredSize(new Dimension(w == 0 ? comp.getPreferredSize().width : w, Integer.parseInt(d[1])));
          if (comp instanceof JFrame f) f.pack();
        }
        case "format" -> {
          format = new DecimalFormat(s);
          show();
        }
        case "variable" -> show();
        case "image" -> image(s);
      }
      return this;
    }

    private void show() {
      Object v = val.get("variable");
      if (comp instanceof JCheckBox c) c.setSelected((Boolean) v);
      else ((JTextField) comp).setText(format != null && v instanceof Number ? format.format(v) : String.valueOf(v));
    }

    private void image(String path) {
      java.net.URL url = getClass().getResource(path);
      if (url != null) ((AbstractButton) comp).setIcon(new ImageIcon(url));
      else ((AbstractButton) comp).setText(path.substring(path.lastIndexOf('/') + 1));
    }

    private void act(Object value) {
      try {
        Field f = bind.get("variable");
        if (value instanceof String s && format != null) value = format.parse(s);
        if (value instanceof Number n) value = f.getType() == int.class ? (Object) n.intValue() : n.doubleValue();
        if (f != null) f.set(sim.model, value);
        Object action = val.get(type.equals("TwoStateButton") ? sim.timer.isRunning() ? "actionOff" : "actionOn" : "action");
        if (action != null) {
          try {
            Simulation.class.getMethod((String) action).invoke(sim);
          } catch (NoSuchMethodException e) {
            sim.model.getClass().getMethod((String) action).invoke(sim.model);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      last.clear();
      sim.update();
    }

    void update() {
      bind.forEach((property, field) -> {
        try {
          Object v = field.get(sim.model);
          if (!Objects.equals(v, last.put(property, v))) set(property, v);
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      });
      Object image = val.get(sim.timer.isRunning() ? "imageOff" : "imageOn");
      if (type.equals("TwoStateButton") && image != null) image((String) image);
      if (type.equals("Trail")) {
        double[] p = {num("x"), num("y")};
        if (trail.isEmpty() || !Arrays.equals(p, trail.get(trail.size() - 1))) trail.add(p);
        while (trail.size() > num("maximum")) trail.remove(0);
      }
      if (type.equals("DrawingPanel")) comp.repaint();
    }

    private double num(String property) {
      return val.get(property) instanceof Number n ? n.doubleValue() : 0;
    }

    private List<double[]> points() {
      double x = num("x"), y = num("y");
      return switch (type) {
        case "Shape" -> List.of(new double[] {x, y});
        case "Arrow" -> List.of(new double[] {x, y}, new double[] {x + num("sizeX"), y + num("sizeY")});
        case "Trail" -> trail;
        case "Points" -> Arrays.asList((double[][]) val.get("points"));
        default -> List.of();
      };
    }

    private void draw(Graphics g, int w, int h) { // the x-y plane, autoscaled or from -scale to scale
      List<Element> items = new ArrayList<>();
      for (Element e : elements.values())
        if (e.canvas == this && e.val.containsKey("color") && !Boolean.FALSE.equals(e.val.get("visible"))) items.add(e);
      double r = num("scale");
      if (String.valueOf(val.get("autoscale")).equals("true")) {
        r = 1e-9;
        for (Element e : items) for (double[] p : e.points()) r = Math.max(r, 1.1 * Math.max(Math.abs(p[0]), Math.abs(p[1])));
      }
      double k = Math.min(w, h) / 2 / r;
      for (Element e : items) {
        List<double[]> ps = e.points();
        int n = ps.size(), d = (int) e.num("diameter");
        int[] x = new int[n], y = new int[n];
        for (int i = 0; i < n; i++) {
          x[i] = (int) (w / 2 + k * ps.get(i)[0]);
          y[i] = (int) (h / 2 - k * ps.get(i)[1]);
        }
        g.setColor(Color.decode((String) e.val.get("color")));
        switch (e.type) {
          case "Shape" -> g.fillOval(x[0] - d / 2, y[0] - d / 2, d, d);
          case "Points" -> {
            for (int i = 0; i < n; i++) g.fillRect(x[i], y[i], 2, 2);
          }
          case "Trail", "Arrow" -> g.drawPolyline(x, y, n); // an arrow from its body
        }
      }
      g.setColor(Color.BLACK);
      g.drawString(String.valueOf(val.getOrDefault("message", "")), 5, 15);
    }
  }
}
