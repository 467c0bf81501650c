/*
 * Serializable bean holding a numeric t2, a start string, version and viewport strings, and a list
 * of TimelineDTO entries. Each entry has its own start and end times, ratio, offset, level, label,
 * finished flag and untyped children. Every accessor first reads the static $ipChange once into a
 * local. When it is set, the arguments are packed into an Object array with this first and handed
 * to ipc$dispatch; otherwise the field is read or written directly. No method checks ranges or
 * ordering, so values pass through as given.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * Static fields are never serialized, so only the five instance fields below are written when an
 * instance is serialized.
 */
public class TimeDetailModel implements Serializable {
  // Hot-patch hook: when set, calls are routed to the installed patch.
  public static transient volatile IpChange $ipChange;

  private double t2;
  private String tStart;
  /**
   * The list round-trips through serialization only when its implementation is serializable too;
   * TimelineDTO itself already is.
   */
  private List<TimelineDTO> timeline;
  private String version;
  private String viewport;

  public double getT2() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      // The patch result is taken as any Number and narrowed with doubleValue, so a patch may
      // return an Integer or a Double alike. A null result would throw NullPointerException.
      return ((Number) change.ipc$dispatch("2ddf66a9", new Object[]{this})).doubleValue();
    }
    return t2;
  }

  public void setT2(double t2) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      // The primitive is boxed because ipc$dispatch takes only Object arguments. The setter
      // returns right after, so the field keeps its old value unless the patch writes it.
      change.ipc$dispatch("17f1e57", new Object[]{this, new Double(t2)});
      return;
    }
    this.t2 = t2;
  }

  public String getTStart() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return (String) change.ipc$dispatch("31390235", new Object[]{this});
    }
    // Returns null until setTStart is called, since the field has no initializer.
    return tStart;
  }

  public void setTStart(String tStart) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("959131e1", new Object[]{this, tStart});
      return;
    }
    this.tStart = tStart;
  }

  public List<TimelineDTO> getTimeline() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return (List) change.ipc$dispatch("db1d5bc9", new Object[]{this});
    }
    return timeline;
  }

  public void setTimeline(List<TimelineDTO> timeline) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("5e3196bb", new Object[]{this, timeline});
      return;
    }
    // Stores the caller's list reference itself, so later edits to that list show through
    // getTimeline. Null is accepted and returned as is.
    this.timeline = timeline;
  }

  public String getVersion() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return (String) change.ipc$dispatch("2a8fef97", new Object[]{this});
    }
    return version;
  }

  public void setVersion(String version) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("2e718c27", new Object[]{this, version});
      return;
    }
    this.version = version;
  }

  public String getViewport() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return (String) change.ipc$dispatch("48db225d", new Object[]{this});
    }
    return viewport;
  }

  public void setViewport(String viewport) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("5d6683b9", new Object[]{this, viewport});
      return;
    }
    this.viewport = viewport;
  }

  /**
   * Static nested, so each entry serializes without an enclosing TimeDetailModel. It has its own
   * $ipChange, separate from the outer class's hook.
   */
  public static class TimelineDTO implements Serializable {
    // Hot-patch hook: when set, calls are routed to the installed patch.
    public static transient volatile IpChange $ipChange;

    private boolean finished;
    private int startTime;
    private int endTime;
    /**
     * Wildcard element type: serializing an entry succeeds only if whatever objects the list holds
     * are themselves serializable.
     */
    private List<?> children;
    private double ratio;
    private int level;
    private double offset;
    private String label;

    public boolean isFinished() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        // The Boolean cast unboxes the patch result, so the patch must return a non-null Boolean
        // or the call throws.
        return (Boolean) change.ipc$dispatch("56c6c6c", new Object[]{this});
      }
      return finished;
    }

    public void setFinished(boolean finished) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(finished)});
        return;
      }
      this.finished = finished;
    }

    public int getStartTime() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        // intValue truncates a fractional Number returned by a patch; for example, 12.9 becomes
        // 12.
        return ((Number) change.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
      }
      return startTime;
    }

    public void setStartTime(int startTime) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("a821939b", new Object[]{this, new Integer(startTime)});
        return;
      }
      // No check against endTime is made, so a start later than the end is stored as given.
      this.startTime = startTime;
    }

    public int getEndTime() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return ((Number) change.ipc$dispatch("5889b5d", new Object[]{this})).intValue();
      }
      return endTime;
    }

    public void setEndTime(int endTime) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("a9d66c3a", new Object[]{this, new Integer(endTime)});
        return;
      }
      this.endTime = endTime;
    }

    public List<?> getChildren() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (List) change.ipc$dispatch("195b8bfc", new Object[]{this});
      }
      return children;
    }

    public void setChildren(List<?> children) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("c7052959", new Object[]{this, children});
        return;
      }
      // Kept by reference, like the outer timeline list.
      this.children = children;
    }

    public double getRatio() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return ((Number) change.ipc$dispatch("5a4ca5a", new Object[]{this})).doubleValue();
      }
      return ratio;
    }

    public void setRatio(double ratio) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("a82180d6", new Object[]{this, new Double(ratio)});
        return;
      }
      // Any double is accepted, including NaN or negative values.
      this.ratio = ratio;
    }

    public int getLevel() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return ((Number) change.ipc$dispatch("5b2e1e0", new Object[]{this})).intValue();
      }
      return level;
    }

    public void setLevel(int level) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        // level is stored without bounds; an installed patch receives it boxed as an Integer.
        change.ipc$dispatch("ab8b44d9", new Object[]{this, new Integer(level)});
        return;
      }
      this.level = level;
    }

    public double getOffset() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return ((Number) change.ipc$dispatch("5c0f95c", new Object[]{this})).doubleValue();
      }
      return offset;
    }

    public void setOffset(double offset) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("a9d65975", new Object[]{this, new Double(offset)});
        return;
      }
      this.offset = offset;
    }

    public String getLabel() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (String) change.ipc$dispatch("5d9eff91", new Object[]{this});
      }
      return label;
    }

    public void setLabel(String label) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("f3a64c32", new Object[]{this, label});
        return;
      }
      this.label = label;
    }
  }
}
