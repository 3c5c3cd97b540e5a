package gdl.base;

/**
 * Common type of the size configuration sets: a size attribute is converted either by a
 * RangeConfigSet or by a SwitchConfigSet.
 */
public interface SizeAttributeConfigSet {

}
