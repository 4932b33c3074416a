/*
 * Pairs an integer tag with a varargs array of arguments, both readable as public fields or
 * getters.
 */
package ad.banner.control;

public class TaggedArgs {
  public Object[] args;

  public int tag;

  public TaggedArgs(int tag, Object... args) {
    this.tag = tag;
    this.args = args;
  }

  public Object[] getArgs() {
    return this.args;
  }

  public int getTag() {
    return this.tag;
  }
}
