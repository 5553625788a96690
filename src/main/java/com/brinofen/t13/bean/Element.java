/*
 * A node of the department tree, tied to its parent through parendId and placed by level. Every
 * value except isExpanded and deptInfo is fixed when the node is built. The click listener flips
 * isExpanded on expand and collapse, and the adapter reads it to pick the row marker. NO_PARENT
 * and TOP_LEVEL name the values a top-level node uses.
 */
package com.brinofen.t13.bean;

/**
 * 科室树的一个节点（TreeViewAdapter 的一行）。level 从 0 开始，一级科室的 parendId 为 "-1"；
 * deptInfo 是该节点对应的科室，点击叶子节点时作为 "deptInfo" extra 交给 GetDoctorActivity。
 */
public class Element {
	/** 一级节点的父节点编号 */
	public static final String NO_PARENT = "-1";
	/** 一级节点的层级 */
	public static final int TOP_LEVEL = 0;

	/** 显示的文字（科室名称） */
	private String contentText;
	/** 层级，0 为一级 */
	private int level;
	/** 节点编号（科室编码） */
	private String id;
	/** 父节点编号 */
	private String parendId;
	/** 是否有子节点 */
	private boolean hasChildren;
	/** 是否已展开 */
	private boolean isExpanded;
	/** 对应的科室信息 */
	private DeptInfo deptInfo;

	/**
	 * No value is checked; a caller must keep level consistent with the parent, e.g. a child of a
	 * level-0 node needs level 1, or expand will not find it.
	 */
	public Element(String contentText, int level, String id, String parendId,
			boolean hasChildren, boolean isExpanded, DeptInfo deptInfo) {
		super();
		this.contentText = contentText;
		this.level = level;
		this.id = id;
		this.parendId = parendId;
		this.hasChildren = hasChildren;
		this.isExpanded = isExpanded;
		this.deptInfo = deptInfo;
	}

	public String getContentText() {
		return contentText;
	}

	public int getLevel() {
		return level;
	}

	public String getId() {
		return id;
	}

	public String getParendId() {
		return parendId;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	/**
	 * Only the flag changes; updating the visible list is the caller's job.
	 */
	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	public DeptInfo getDeptInfo() {
		return deptInfo;
	}

	public void setDeptInfo(DeptInfo deptInfo) {
		this.deptInfo = deptInfo;
	}

	@Override
	public String toString() {
		return "Element [contentText=" + contentText + ", level=" + level
				+ ", id=" + id + ", parendId=" + parendId + ", hasChildren="
				+ hasChildren + ", isExpanded=" + isExpanded + "]";
	}
}
