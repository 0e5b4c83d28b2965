package com.prirorix.personalcenter.view;

//银行绑定。
public interface IBankBindView {
}
